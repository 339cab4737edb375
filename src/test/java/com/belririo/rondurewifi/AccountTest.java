/*
 * Robolectric tests that drive the login, register, forgotten-password and settings screens by
 * typing into fields and clicking views. They then check the latest toast, the screen that follows
 * and the values saved in sp. Checks that follow a cloud call wait for their toast through
 * toastSays. Local checks, such as the empty username and the back key, read the toast directly.
 */
package com.belririo.rondurewifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belririo.rondurewifi.activity.ForgetPasswordActivity_;
import com.belririo.rondurewifi.activity.LoginActivity_;
import com.belririo.rondurewifi.activity.MainActivity_;
import com.belririo.rondurewifi.activity.RegisterActivity_;
import com.belririo.rondurewifi.activity.SettingsActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Register, log in, forgotten and changed passwords, against the cloud stand-in. */
public class AccountTest extends AppTest {

    /**
     * Sets the text directly, so no key events reach the field.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Waits until the newest toast has exactly this text, since the answer to a cloud call comes
     * back later.
     */
    private static void toastSays(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private LoginActivity_ login() {
        return Robolectric.buildActivity(LoginActivity_.class).setup().get();
    }

    @Test
    public void registerThenLogIn() {
        LoginActivity_ login = login();
        login.findViewById(R.id.tv_login_register).performClick();
        RegisterActivity_ register = next(login, RegisterActivity_.class);
        String email = newEmail();
        // The register checks run in this order, and each must pass before the next: a malformed
        // address, a password of 5 characters, two passwords that differ, and last the valid form.
        type(register, R.id.et_register_loginName, "not-an-address");
        register.findViewById(R.id.btn_register_done).performClick();
        toastSays("Email address incorrect");
        type(register, R.id.et_register_loginName, email);
        type(register, R.id.et_register_password, "12345");
        register.findViewById(R.id.btn_register_done).performClick();
        toastSays("The password length must be greater than 6");
        // secret1 has 7 characters, so it passes the length check.
        type(register, R.id.et_register_password, "secret1");
        type(register, R.id.et_register_repassword, "secret2");
        register.findViewById(R.id.btn_register_done).performClick();
        toastSays("The two passwords don't match");
        type(register, R.id.et_register_repassword, "secret1");
        register.findViewById(R.id.btn_register_done).performClick();
        toastSays("Registered successfully");
        idleFor(200);
        login = next(register, LoginActivity_.class);

        type(login, R.id.et_login_loginname, email);
        type(login, R.id.et_login_password, "wrong-password");
        login.findViewById(R.id.btn_login_login).performClick();
        toastSays("log in fail");
        // A failed login leaves the stored token as the empty string.
        assertEquals("", sp.accessToken().get());

        type(login, R.id.et_login_password, "secret1");
        login.findViewById(R.id.btn_login_login).performClick();
        LoginActivity_ loggingIn = login;
        // The login screen finishing marks a successful login; only then are the next screen and
        // the saved values checked.
        waitFor(loggingIn::isFinishing);
        next(login, MainActivity_.class);
        assertEquals(email, sp.loginName().get());
        assertFalse(sp.accessToken().get().isEmpty());
        assertFalse(sp.authorize().get().isEmpty());
        assertTrue(sp.userID().get() > 0);
    }

    @Test
    public void backOnceOnlyWarns() {
        LoginActivity_ login = login();
        // A single back press only warns and keeps the screen open.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Press the exit procedure again", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void cloudNotAnsweringFailsTheLogin() {
        // Points the cloud at port 1 on the local machine, where no server is expected. send then
        // fails, the login gets status -1, and the screen must still show the failure toast.
        System.setProperty("xlink.cloud", "http://127.0.0.1:1");
        LoginActivity_ login = login();
        type(login, R.id.et_login_loginname, newEmail());
        type(login, R.id.et_login_password, "secret1");
        login.findViewById(R.id.btn_login_login).performClick();
        toastSays("log in fail");
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgottenPassword() throws Exception {
        // The login name read after signIn serves as the known address below.
        signIn();
        String email = sp.loginName().get();
        LoginActivity_ login = login();
        login.findViewById(R.id.tv_login_forget).performClick();
        ForgetPasswordActivity_ forget = next(login, ForgetPasswordActivity_.class);
        forget.findViewById(R.id.btn_forgetpassword_done).performClick();
        // The empty field is caught before any request, so this toast is checked at once without
        // waiting.
        assertEquals("username is empty!", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_forgetpassword_username, "nobody@example.com");
        forget.findViewById(R.id.btn_forgetpassword_done).performClick();
        toastSays("Failed to send validation email, please try again later");
        type(forget, R.id.et_forgetpassword_username, email);
        forget.findViewById(R.id.btn_forgetpassword_done).performClick();
        toastSays("Send validation email successful!");
        assertTrue(forget.isFinishing());
    }

    @Test
    public void changePasswordFromSettings() throws Exception {
        signIn();
        SettingsActivity_ settings = Robolectric.buildActivity(SettingsActivity_.class).setup().get();
        settings.findViewById(R.id.ll_settings_changepassword).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_changepassword_password)).setText("newpass1");
        ((TextView) popup.getContentView().findViewById(R.id.tv_changepassword_ok)).performClick();
        toastSays("Change password success!");
        next(settings, LoginActivity_.class);
        // Logging in directly against the API with the new password and finding access_token in
        // the answer shows that the change reached the cloud.
        assertTrue(post("/v2/user_auth", "{\"email\":\"" + sp.loginName().get() + "\",\"password\":\"newpass1\"}").contains("access_token"));
    }
}
