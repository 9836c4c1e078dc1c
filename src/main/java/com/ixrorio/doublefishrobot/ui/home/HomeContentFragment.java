/*
 * Hosts the home device list and at most one mode menu fragment (S8, S6 or S5) in the same
 * container, switching between them with child fragment transactions. HomeFragment reports the
 * chosen mode through its toModeMenu callback. toModeMenuVC then swaps in the matching menu and
 * hides the home list. A menu's right button calls back onModeMenuRightBtnClick, which removes the
 * menu and shows the home list again. fragmentPosition records which page is showing. The host's
 * back handling asks onBackKeyDown, which may ask the user to disconnect and forwards that to the
 * active menu.
 */
package com.ixrorio.doublefishrobot.ui.home;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.inerface.OnModeMenuRightBtnClickListner;
import com.ixrorio.doublefishrobot.ui.home.s5.S5ModeMenuFragment;
import com.ixrorio.doublefishrobot.ui.home.s6.S6ModeMenuFragment;
import com.ixrorio.doublefishrobot.ui.home.s8.S8ModeMenuFragment;
import com.ixrorio.doublefishrobot.widget.CommonDialog;

public class HomeContentFragment extends Fragment implements OnModeMenuRightBtnClickListner {

    private View view;

    /**
     * Created with this fragment and kept for its whole life. initViews adds it to the child
     * manager, and later switches only hide or show it.
     */
    private HomeFragment homeFragment = new HomeFragment();
    private Fragment menuFragment = null; //只能是S8,S6,S5菜单中的一种

    /**
     * onModeMenuRightBtnClick resets this to 0 but leaves menuFragment pointing at the removed
     * menu. Code must test this value, not menuFragment, to know whether a menu is showing.
     */
    private int fragmentPosition = 0; //0:HomeFragment 1:S8Fragment 2:S6Fragment 3:S5Fragment

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home_content, container, false);
            initViews();
        }
        return view;
    }

    private void initViews() {
        homeFragment.setOnToModeMenuListner(new HomeFragment.OnToModeMenuListner() {
            @Override
            public void toModeMenu(int modeType) {
                toModeMenuVC(modeType);
            }
        });

        // Commits asynchronously; homeFragment is visible from the start and every menu is added
        // on top of it in the same container.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_content, homeFragment);
        fragmentTransaction.show(homeFragment).commit();
    }

    /**
     * Forwards straight to homeFragment, which exists from construction, so this may be called
     * before onCreateView.
     */
    public void setOnCheckPermissonsListner(HomeFragment.OnCheckPermissonsListner onCheckPermissonsListner) {
        homeFragment.setOnCheckPermissonsListner(onCheckPermissonsListner);
    }

    private void toModeMenuVC(int modeType) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.flip_from_right, R.anim.flip_exit);

        // Removing the old menu in the same transaction keeps at most one menu fragment in the
        // container. For example, choosing mode 2 while the S8 menu shows removes it and adds a
        // new S6 menu, with fragmentPosition becoming 2.
        if(menuFragment != null){
            fragmentTransaction.remove(menuFragment);
        }
        switch (modeType){
            case 1://S8
                fragmentPosition = 1;
                menuFragment = new S8ModeMenuFragment();
                S8ModeMenuFragment s8ModeMenuFragment = (S8ModeMenuFragment) menuFragment;
                // Registers this fragment so the menu's right button returns control to
                // onModeMenuRightBtnClick.
                s8ModeMenuFragment.setOnModeMenuRightBtnClickListner(this);
                fragmentTransaction.add(R.id.fl_content, menuFragment);
                // The home list is hidden rather than removed, so its views and loaded device list
                // survive while the menu is shown.
                fragmentTransaction.hide(homeFragment).show(menuFragment).commit();

                break;
            case 2://S6
                fragmentPosition = 2;
                menuFragment = new S6ModeMenuFragment();
                S6ModeMenuFragment s6ModeMenuFragment = (S6ModeMenuFragment) menuFragment;
                s6ModeMenuFragment.setOnModeMenuRightBtnClickListner(this);
                fragmentTransaction.add(R.id.fl_content, menuFragment);
                fragmentTransaction.hide(homeFragment).show(menuFragment).commit();

                break;
            case 3://S5
                fragmentPosition = 3;
                menuFragment = new S5ModeMenuFragment();
                S5ModeMenuFragment s5ModeMenuFragment = (S5ModeMenuFragment) menuFragment;
                s5ModeMenuFragment.setOnModeMenuRightBtnClickListner(this);
                fragmentTransaction.add(R.id.fl_content, menuFragment);
                fragmentTransaction.hide(homeFragment).show(menuFragment).commit();

                break;
            default:
                // Any other mode value commits nothing. The queued removal of the old menu is
                // therefore dropped, and fragmentPosition keeps its previous value.
                break;
        }
    }

    @Override
    public void onModeMenuRightBtnClick() {
        // The reset happens before the null check, so after this call onBackKeyDown reports back
        // as unhandled even when no menu was ever created.
        fragmentPosition = 0;
        if(menuFragment == null){return;}
        try {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            // Uses the reverse of the animation pair from toModeMenuVC; the try block logs any
            // failure of the transaction instead of crashing.
            fragmentTransaction.setCustomAnimations(R.anim.flip_exit, R.anim.flip_from_left);
            fragmentTransaction.remove(menuFragment).show(homeFragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when a menu page is showing, since the back press is consumed by the disconnect
     * prompt. Returns false on the home page so the caller can handle back itself.
     */
    public boolean onBackKeyDown() {
        boolean didDeal = true;
        if (fragmentPosition == 0) {
            didDeal = false;
        } else {
            showBackAlert();
        }
        return didDeal;
    }

    private void showBackAlert(){
        String msg = getString(R.string.disconnect_alert);

        CommonDialog dialog = new CommonDialog(getActivity(), msg, null, new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Only a confirmed dialog disconnects; cancelling leaves the menu page and its
                // connection as they are.
                if (confirm) {
                    notiChildrenBackAction();
                }
            }
        });
        dialog.setPositiveButton(getString(R.string.disconnect));
        dialog.show();
    }

    /**
     * Casts menuFragment according to fragmentPosition. This relies on toModeMenuVC always setting
     * both together, so that position 1 goes with S8, 2 with S6 and 3 with S5.
     */
    private void notiChildrenBackAction(){
        if (fragmentPosition == 0) {
            return;
        }
        else if (fragmentPosition == 1) {
            S8ModeMenuFragment s8ModeMenuFragment = (S8ModeMenuFragment) menuFragment;
            s8ModeMenuFragment.disConnect();
        }
        else if (fragmentPosition == 2) {
            S6ModeMenuFragment s6ModeMenuFragment = (S6ModeMenuFragment) menuFragment;
            s6ModeMenuFragment.disConnect();
        }
        else if (fragmentPosition == 3) {
            S5ModeMenuFragment s5ModeMenuFragment = (S5ModeMenuFragment) menuFragment;
            s5ModeMenuFragment.disConnect();
        }
    }
}
