package com.lanvano.easycash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.R;
import org.robolectric.RobolectricTestRunner;
import com.lanvano.easycash.account.AccountSession;
import com.lanvano.idnbaselib.switchlanguage.LanguageCache;
import com.lanvano.supertoolkit.widgets.toastcompat.ToastMonitor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The language screen, as the debug tools open it. Picking a language stores it and marks
 * it; the app then restarts itself a second later, which the test does not wait for: it starts the
 * application of a new process instead, which applies the stored language.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EasyCashApplication.class)
public class LanguageTest {

    private final AccountSession session = new AccountSession();

    @Before
    public void setUp() throws Exception {
        session.begin();
    }

    @After
    public void tearDown() {
        session.end();
    }

    @Test
    public void pickedLanguageIsStoredMarkedAndAppliedAtTheNextStart() throws Exception {
        List<String> toasts = new CopyOnWriteArrayList<>();
        ToastMonitor.getInstance().setToastListener((context, level, content) -> toasts.add(content));
        session.main = session.driver.launchToMain();
        session.main.startActivity(new Intent(session.main, EcSwitchLanguageActivity.class));
        EcSwitchLanguageActivity page = session.driver.waitFor(EcSwitchLanguageActivity.class);
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_system_selected).getVisibility());

        session.driver.tap(page.findViewById(R.id.fl_system));
        assertTrue(toasts.contains(page.getString(R.string.easycash_select_another_language)));

        session.driver.tap(page.findViewById(R.id.fl_idn));
        assertEquals("id", LanguageCache.getLanguage(page));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_idn_selected).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.iv_system_selected).getVisibility());

        Context newProcess = page.createConfigurationContext(Resources.getSystem().getConfiguration());
        ReflectionHelpers.callInstanceMethod(new EasyCashApplication(), "attachBaseContext",
                ClassParameter.from(Context.class, newProcess));
        assertEquals(new Locale("in").getLanguage(),
                newProcess.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
