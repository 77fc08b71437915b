/*
 * Shows the bill area by placing one of two child fragments in a single FrameLayout: a web bill
 * page when the session config gives a bill URL path, otherwise a native bill page. onResume makes
 * that choice only while contentShown is false. Login and logout reset the flag so the next resume
 * chooses again, and logout also removes both children. Each child is saved to and restored from
 * the state bundle under the same tag it is added with, so a recreated fragment finds its existing
 * child again. init registers this fragment as a login-state listener, which is what drives those
 * resets.
 */
package com.lanvano.easycash.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashBaseFragment;
import com.lanvano.easycash.commom.IUserSession;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;

import io.reactivex.disposables.Disposable;

public class EasyCashBillsFragment extends EasyCashBaseFragment implements IUserSession.IUserLoginStateChangeListener{

    @BindView(R.id.fl_root_container)
    FrameLayout flRootContainer;

    private EasyCashBillsNativeFragment nativeBillFragment;
    private EasyCashBillsWebFragment webBillFragment;

    /**
     * Becomes true once a child has been chosen; while it stays true, onResume leaves the current
     * child alone.
     */
    private boolean contentShown = false;

    public static EasyCashBillsFragment newInstance() {
        return new EasyCashBillsFragment();
    }

    /**
     * Does nothing beyond showing the container if a native child is already attached. Otherwise
     * it removes any web child in the same transaction, so the container never keeps both.
     * commitAllowingStateLoss lets this run after state is saved, where a plain commit would
     * throw, at the cost that the change may not be restored.
     */
    private void showNativeBill() {
        contentShown = true;
        flRootContainer.setVisibility(View.VISIBLE);
        if(nativeBillFragment != null && nativeBillFragment.isAdded()){
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (webBillFragment != null && webBillFragment.isAdded()) {
            transaction.remove(webBillFragment);
            webBillFragment = null;
        }
        // The tag is the same key saveParams and initParams use for the bundle.
        transaction.replace(R.id.fl_root_container, nativeBillFragment = EasyCashBillsNativeFragment.newInstance(),"nativeBillFragment");
        transaction.commitAllowingStateLoss();
    }

    /**
     * If a web child is already attached, only its URL changes; the page is not rebuilt. Otherwise
     * it mirrors showNativeBill, removing the native child and adding a fresh web child for this
     * URL.
     */
    private void showWebBill(String url) {
        contentShown = true;
        flRootContainer.setVisibility(View.VISIBLE);
        if(webBillFragment != null && webBillFragment.isAdded()){
            webBillFragment.changeUrl(url);
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (nativeBillFragment != null && nativeBillFragment.isAdded()) {
            transaction.remove(nativeBillFragment);
            nativeBillFragment = null;
        }
        transaction.replace(R.id.fl_root_container, webBillFragment = EasyCashBillsWebFragment.newInstance(url),"webBillFragment");
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onHighTriggerSet() {
        super.onHighTriggerSet();
        // Only an attached web child is passed to registerLifecycleSync; the native child is never
        // registered here.
        if (webBillFragment != null && webBillFragment.isAdded()) {
            registerLifecycleSync(webBillFragment);
        }
    }

    /**
     * 将账单页面复位至顶端
     */
    public void scrollToTop() {
        //原生
        if(nativeBillFragment != null && nativeBillFragment.isAdded()){
            // The native child takes precedence; the web child is asked only when no native child
            // is attached.
            nativeBillFragment.resetToFirstPage();
        }else {
            //h5
            if (webBillFragment != null && webBillFragment.isAdded()) {
                webBillFragment.onBillsLoaded();
            }
        }
    }

    /**
     * 重新创建原生账单页面
     */
    public void reloadNativeBill(){
        // Unlike showNativeBill, this always replaces the container with a new native instance
        // even if one is attached, and it leaves contentShown unchanged. It is skipped when the
        // fragment is detached or the activity is finishing.
        if (isAdded() && activity != null && !activity.isFinishing()) {
            flRootContainer.setVisibility(View.VISIBLE);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (webBillFragment != null && webBillFragment.isAdded()) {
                transaction.remove(webBillFragment);
                webBillFragment = null;
            }
            transaction.replace(R.id.fl_root_container, nativeBillFragment = EasyCashBillsNativeFragment.newInstance(),"nativeBillFragment");
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.easycash_fragment_bills_container;
    }

    @Override
    protected void init() {
        super.init();
        // Without this registration, userLogin and userLogout would never reset contentShown.
        userSession.addLoginStateListener(this);
    }

    @Override
    protected void initParams(@NonNull Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // A key missing from the bundle gives null, so a child that saveParams skipped stays unset
        // here.
        nativeBillFragment = (EasyCashBillsNativeFragment)getChildFragmentManager().getFragment(savedInstanceState, "nativeBillFragment");
        webBillFragment = (EasyCashBillsWebFragment)getChildFragmentManager().getFragment(savedInstanceState, "webBillFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!contentShown) {
            // Example: billUrlPath " /bills " is trimmed to "/bills" and replaces the API server
            // URI's path, keeping its scheme and host. A null or empty path falls through to the
            // native bill.
            String path = userSession.getEcConfig().billUrlPath;
            if (!TextUtils.isEmpty(path)) {
                Uri uri = Uri.parse(activity.appGlobal.serverConfig.getApiServer().toString());
                String url = uri.buildUpon().path(path.trim()).build().toString();
                showWebBill(url);
                return;
            }
            showNativeBill();
        }
    }

    /**
     * These four lifecycle hooks delegate to LifecycleUtils with this fragment as the lifecycle
     * owner.
     */
    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, event, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, event, runnable);
    }

    @Override
    protected void saveParams(Bundle outState) {
        super.saveParams(outState);
        // putFragment throws for a fragment that is not in this manager, so only attached children
        // are stored.
        if(nativeBillFragment != null && nativeBillFragment.isAdded()){
            getChildFragmentManager().putFragment(outState, "nativeBillFragment", nativeBillFragment);
        }
        if(webBillFragment != null && webBillFragment.isAdded()){
            getChildFragmentManager().putFragment(outState, "webBillFragment", webBillFragment);
        }
    }

    @Override
    public void userLogin() {
        // Only the flag is reset, so the current child stays. On the next resume, an attached web
        // child just gets the freshly built URL, and an attached native child is kept as it is.
        contentShown = false;
    }

    @Override
    public void userLogout() {
        // The flag is reset even when the fragment is detached, so the choice is made again on the
        // next resume.
        contentShown = false;
        if (!isAdded()) {
            return;
        }

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (nativeBillFragment != null && nativeBillFragment.isAdded()) {
            transaction.remove(nativeBillFragment);
            nativeBillFragment = null;
        }
        if (webBillFragment != null && webBillFragment.isAdded()) {
            transaction.remove(webBillFragment);
            webBillFragment = null;
        }
        transaction.commitAllowingStateLoss();
    }
}
