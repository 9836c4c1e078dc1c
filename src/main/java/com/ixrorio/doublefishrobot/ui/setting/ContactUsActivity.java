/*
 * Static contact screen whose buttons hand off to other apps through implicit intents: an email
 * composer via a chooser, a browser for the website, and a viewer for the link behind the image.
 * initData loads nothing; all work happens in the click handlers wired by
 * ContactUsActivity_ViewBinding.
 */
package com.ixrorio.doublefishrobot.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;

public class ContactUsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void initView() {

        titleTv.setText(R.string.contact_us);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.ll_back)
    public void onBackBtnClick() {
        finish();
    }

    @OnClick(R.id.tv_email)
    public void onEmailBtnClick(){
        String[] emails = {"sales@vendor.example"};
        Uri uri = Uri.parse("mailto:sales@vendor.example");
        // ACTION_SENDTO with a mailto URI limits handlers to email apps. The same address is also
        // put in the CC extra, and the chooser titled with the email string is shown on every tap.
        Intent intent = new Intent(Intent.ACTION_SENDTO,uri);

        intent.putExtra(Intent.EXTRA_CC,emails);
        startActivity(Intent.createChooser(intent,getString(R.string.email)));
    }

    @OnClick(R.id.tv_web)
    public void onWebBtnClick(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The browser is picked by the system from whatever apps handle an http(s) view intent.
        intent.setData(Uri.parse("https://www.vendor.example"));
        startActivity(intent);
    }

    @OnClick(R.id.image)
    public void onWxoaClick(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://weixin.qq.com/r/mp/ckNqckPEiB73rQcR9xZg"));
        startActivity(intent);
    }
}
