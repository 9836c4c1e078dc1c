/*
 * Settings tab that inflates its layout once, shows the app's version name and sends taps on each
 * entry to a screen. A single onClick picks the action by view id. Most entries start an activity
 * by class. The privacy entry opens the bundled privacy PDF in LocalPdfReaderActivity. The filing
 * entry hands a web address to ACTION_VIEW, and the version row passes the displayed version text
 * to AppVersionActivity.
 */
package com.ixrorio.doublefishrobot.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.video.VideoSettingMenuActivity;

public class SettingFragment extends Fragment implements View.OnClickListener {
    /**
     * Root view kept across onCreateView calls, so views are looked up and listeners set only
     * once.
     */
    private View view;
    private TextView titleTv;
    private TextView versionTv;

    private View backLL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_setting, container, false);
            initViews();
        }
        return view;
    }

    private void initViews() {
        backLL = view.findViewById(R.id.ll_back);
        // INVISIBLE keeps the back row's layout space, so the title does not shift.
        backLL.setVisibility(View.INVISIBLE);
        titleTv = view.findViewById(R.id.tv_title);
        titleTv.setText(R.string.setting);


        versionTv = view.findViewById(R.id.tv_version);
        // getActivity serves as the Context; the fragment is attached while onCreateView runs.
        String version = getVersion(getActivity());
        versionTv.setText(version);

        TextView handTv = view.findViewById(R.id.tv_hand);
        LinearLayout versonLayout = view.findViewById(R.id.ll_verson);

        TextView privacyTv = view.findViewById(R.id.tv_privacy);
        TextView contactUsTv = view.findViewById(R.id.tv_contact_us);
        TextView beianTv = view.findViewById(R.id.tv_beian);

        TextView languageTv = view.findViewById(R.id.tv_language);
        TextView videoTv = view.findViewById(R.id.tv_video);

        TextView safeTipsTv = view.findViewById(R.id.tv_safe_tips);

        handTv.setOnClickListener(this);
        versonLayout.setOnClickListener(this);
        privacyTv.setOnClickListener(this);
        contactUsTv.setOnClickListener(this);
        beianTv.setOnClickListener(this);
        languageTv.setOnClickListener(this);
        videoTv.setOnClickListener(this);

        safeTipsTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View for_view) {
        // Only views registered in initViews reach this method; any other id matches no case and
        // does nothing.
        switch (for_view.getId()) {
            case R.id.tv_hand:
                toHandSwitchActivity();
                break;
            // 版本 检查更新
            case R.id.ll_verson:
                versionCheck();
                break;

            case R.id.tv_privacy:
                // The string resource holds the asset file name, which LocalPdfReaderActivity also
                // uses as its cache file name.
                String file = getString(R.string.privacy_file_name);
                toPDFView(file, getString(R.string.privacy));
                break;
            case R.id.tv_beian:
                onBeianBtnClick();
                break;
            case R.id.tv_contact_us:
                toContactActivity();
                break;
            case R.id.tv_language:
                toLanguageActivity();
                break;
            case R.id.tv_video:
                onVideoBtnClick();
                break;
            case R.id.tv_safe_tips:
                onSafeTipsBtnClick();
                break;

        }
    }

    private void toHandSwitchActivity() {
        Intent intent = new Intent(getActivity(), HandSwitchActivity.class);
        startActivity(intent);
    }

    private void versionCheck() {
        Intent intent = new Intent(getActivity(), AppVersionActivity.class);
        // Sends the text shown on screen, which is empty when the package lookup failed.
        intent.putExtra("version", versionTv.getText().toString());
        startActivity(intent);
    }

    private void toContactActivity() {
        Intent intent = new Intent(getActivity(), ContactUsActivity.class);
        startActivity(intent);
    }

    /**
     * WebActivity.makeIntent leaves out an empty title, and WebActivity then takes the title from
     * the loaded page.
     */
    private void toWebView(String url, String title) {
        Intent intent = WebActivity.makeIntent(getActivity(), url, title);
        startActivity(intent);
    }


    private void toPDFView(String fileUrl, String title) {
        Intent intent = LocalPdfReaderActivity.makeIntent(getActivity(), fileUrl, title);
        startActivity(intent);
    }

    private void onSafeTipsBtnClick() {
        Intent intent = new Intent(getActivity(), SafeAlertSettingActivity.class);
        startActivity(intent);
    }

    private void toLanguageActivity() {
        Intent intent = new Intent(getActivity(), LanguageActivity.class);
        startActivity(intent);
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    private int getVersionCode(Context context) {

        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        int versionCode = 0;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns an empty string when the package lookup fails; otherwise it returns the manifest's
     * versionName.
     */
    private String getVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    private void onBeianBtnClick() {
        // An ACTION_VIEW intent with a web URI lets the system choose an app to open the page.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://beian.miit.gov.cn"));
        startActivity(intent);
    }

    private void onBoardBtnClick() {
        Intent intent = new Intent(getActivity(), DeviceBoardInfoActivivty.class);
        startActivity(intent);
    }

    private void onVideoBtnClick() {
        Intent intent = new Intent(getActivity(), VideoSettingMenuActivity.class);
        startActivity(intent);
    }
}
