/*
 * Drives the account screens under Robolectric. Each test opens an activity through Screens, types
 * into its fields and clicks its controls, then uses waitUntil to wait for the asynchronous reply
 * from ApiStandIn. It then checks toasts, the screen, the next started intent and rows in
 * ApiStandIn's store. setUp calls ApiStandIn.start() and clears BaseApplication.user_id before
 * every test, so a test that needs a user either sets user_id itself or calls signIn. A screen
 * reached from another one is built from the intent the first screen started, so the extras it
 * packed reach the second.
 */
package com.sydero.bbapp.activity.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.LoginUtil;
import com.bradano.httpapi.http.RequestBean;
import com.sydero.bbapp.R;
import com.sydero.bbapp.action.ApiActionImpl;
import com.sydero.bbapp.activity.WebViewActivity;
import com.sydero.bbapp.activity.demand.DemandListActivity;
import com.sydero.bbapp.activity.setting.AboutUsActivity;
import com.sydero.bbapp.activity.setting.AccountSecurityActivity;
import com.sydero.bbapp.activity.setting.ChangePasswordActivity;
import com.sydero.bbapp.activity.setting.FeedbackActivity;
import com.sydero.bbapp.activity.setting.SettingActivity;
import com.sydero.bbapp.adapter.NotificationAdapter;
import com.sydero.bbapp.bean.NotificationBean;
import com.sydero.bbapp.bean.UserInfoBean;
import com.sydero.bbapp.testing.ApiStandIn;
import com.sydero.bbapp.testing.Screens;
import com.sydero.bbapp.weiget.EditTextLayout;
import com.sydero.bbapp.weiget.SettingEditLayout;
import com.sydero.bbapp.weiget.SettingTextLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Base64;

import static com.sydero.bbapp.testing.ApiStandIn.store;
import static com.sydero.bbapp.testing.ApiStandIn.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs through their screens, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test begins with whatever start() sets up rather than
        // with what an earlier test wrote.
        ApiStandIn.start();
        // The empty string is the signed-out value these tests compare against: the failed-login
        // and logout checks expect user_id to be "" afterwards.
        BaseApplication.user_id = "";
    }

    /**
     * The cast means layoutId must name an EditTextLayout; an id of another view type throws
     * ClassCastException, and an id not on the screen ends in a NullPointerException.
     */
    static void type(Activity a, int layoutId, String text) {
        ((EditTextLayout) a.findViewById(layoutId)).getEditText().setText(text);
    }

    static void click(Activity a, int id) {
        // performClick returns true only when a click listener was attached and ran, so the
        // assertion fails for an id whose view has no handler.
        assertTrue(a.findViewById(id).performClick());
    }

    static void waitToast(String text) {
        // Polls the latest toast until it equals text; calling equals on text keeps a null latest
        // toast (none shown yet) from throwing.
        waitUntil("toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String password(String userId) {
        // Reads the saved password straight from the store's users table, so a check sees what the
        // server side kept, not what a screen shows; an unknown userId ends in a
        // NullPointerException.
        return store().find("users", userId).get("password").getAsString();
    }

    /** Signs user 1 in the way a login leaves it. */
    static void signIn(Activity a) {
        // Both the static user_id and the record kept by LoginUtil are set, because they are
        // separate state: the logout test checks each of them is cleared.
        BaseApplication.user_id = "1";
        LoginUtil.LoginOK(a, "1");
    }

    @Test
    public void logIn_storedUserGetsIn() {
        LoginActivity a = Screens.open(LoginActivity.class, null);
        type(a, R.id.layout_username, "anna");
        // The second field of the login form has the id layout_email but takes the password, as
        // the register test's later login also shows.
        type(a, R.id.layout_email, "anna1234");
        click(a, R.id.tv_ok);
        // The screen finishes only after a successful reply, so waiting on isFinishing makes the
        // user_id check run after the asynchronous login.
        waitUntil("the login screen closes", a::isFinishing);
        assertEquals("1", BaseApplication.user_id);
        assertTrue(LoginUtil.isLogin(a));
    }

    @Test
    public void logIn_refusesEmptyFieldsWrongPasswordAndFacebookCancel() {
        LoginActivity a = Screens.open(LoginActivity.class, null);
        click(a, R.id.tv_ok);
        // With both fields empty the refusal happens before any request, so the toast is already
        // the latest when click returns and no wait is needed.
        assertEquals(a.getString(R.string.please_et_content), ShadowToast.getTextOfLatestToast());

        type(a, R.id.layout_username, "anna");
        type(a, R.id.layout_email, "wrong");
        click(a, R.id.tv_ok);
        // A wrong password reaches the server; its error message arrives later as a toast, so the
        // test waits for it, and then the screen must still be open and no user set.
        waitToast("Incorrect user name or password");
        assertFalse(a.isFinishing());
        assertEquals("", BaseApplication.user_id);

        click(a, R.id.iv_fb_login);
        // The Facebook login ends in a "Cancel" toast and no sign-in; the toast is read straight
        // after the click.
        assertEquals("Cancel", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void register_newUserIsSignedInAndCanLogInLater() {
        RegisterActivity a = Screens.open(RegisterActivity.class, new Bundle());
        type(a, R.id.layout_username, "cara");
        type(a, R.id.layout_email, "cara@mail.test");
        type(a, R.id.layout_mobile, "90001111");
        type(a, R.id.layout_password, "cara5678");
        type(a, R.id.layout_password_confirm, "cara5678");
        ((android.widget.CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        // On the register screen the submit button has the id bt_login.
        click(a, R.id.bt_login);
        waitUntil("registered", a::isFinishing);
        // The new user's id is whatever the store assigned; it is read from user_id and used as
        // the key for the later checks.
        String id = BaseApplication.user_id;
        assertEquals("cara", store().find("users", id).get("user_name").getAsString());

        // Clearing user_id makes the second half a fresh login, showing that the registration
        // saved an email and password the login accepts.
        BaseApplication.user_id = "";
        LoginActivity login = Screens.open(LoginActivity.class, null);
        // The login accepts the registered email in its first field, not only a user name.
        type(login, R.id.layout_username, "cara@mail.test");
        type(login, R.id.layout_email, "cara5678");
        click(login, R.id.tv_ok);
        waitUntil("logged in", login::isFinishing);
        assertEquals(id, BaseApplication.user_id);
    }

    @Test
    public void register_checksFieldsAndTerms() {
        RegisterActivity a = Screens.open(RegisterActivity.class, new Bundle());
        type(a, R.id.layout_username, "cara");
        type(a, R.id.layout_email, "cara@mail.test");
        type(a, R.id.layout_mobile, "90001111");
        type(a, R.id.layout_password, "cara5678");
        // The confirm field is still empty, so this first submit is refused as incomplete before
        // any request is made.
        click(a, R.id.bt_login);
        assertEquals(a.getString(R.string.please_et_content), ShadowToast.getTextOfLatestToast());
        type(a, R.id.layout_password_confirm, "cara5678");
        // All fields are filled now, but cb_agree was never checked, so the terms toast is the
        // refusal this time.
        click(a, R.id.bt_login);
        assertEquals(a.getString(R.string.please_agree_terms), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // 2 is the number of users before anything is registered here, so neither refused submit
        // added a row.
        assertEquals(2, store().rows("users").size());
    }

    @Test
    public void forgotPassword_codeOpensResetAndNewPasswordHolds() {
        ForgetPasswordActivity a = Screens.open(ForgetPasswordActivity.class, null);
        type(a, R.id.layout_email, "anna@mail.test");
        click(a, R.id.tv_get_code);
        waitToast("A verification code has been sent to your email");
        // The code the server kept for that email is read back from reset_codes, so the test can
        // type exactly the right one later.
        String code = store().where("reset_codes", "email", "anna@mail.test").get(0).get("code").getAsString();

        ((EditText) a.findViewById(R.id.et_code)).setText("000000".equals(code) ? "111111" : "000000");
        // The code typed just above always differs from the stored one: "111111" when the stored
        // code is "000000", and "000000" otherwise. This submit must therefore be refused and the
        // screen stay open.
        click(a, R.id.bt_finish);
        waitToast("The verification code is wrong");
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.et_code)).setText(code);
        click(a, R.id.bt_finish);
        // A correct code finishes this screen and starts ResetPasswordActivity. Building the reset
        // screen from that started intent passes on whatever extras the forgot screen put in it.
        waitUntil("the reset screen opens", a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());

        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist before typing.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        type(reset, R.id.layout_password, "fresh999");
        type(reset, R.id.layout_password2, "fresh999");
        click(reset, R.id.bt_login);
        waitUntil("reset", reset::isFinishing);
        // The reset was requested for user 1's email, so user 1's stored password must now be the
        // new one.
        assertEquals("fresh999", password("1"));
    }

    @Test
    public void changePassword_checksOldAndSavesNew() {
        AccountSecurityActivity security = Screens.open(AccountSecurityActivity.class, null);
        signIn(security);
        // On the account security screen, layout_1 starts ChangePasswordActivity; that intent is
        // used to build the change screen.
        click(security, R.id.layout_1);
        Intent next = shadowOf(security).getNextStartedActivity();
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();

        ((SettingEditLayout) a.findViewById(R.id.layout_old)).getEditText().setText("nope");
        ((SettingEditLayout) a.findViewById(R.id.layout_new)).getEditText().setText("anna9999");
        ((SettingEditLayout) a.findViewById(R.id.layout_confirm)).getEditText().setText("anna9999");
        click(a, R.id.btn_commit);
        waitToast("The old password is wrong");
        // A refused change must leave the stored password as it was before the test.
        assertEquals("anna1234", password("1"));

        ((SettingEditLayout) a.findViewById(R.id.layout_old)).getEditText().setText("anna1234");
        click(a, R.id.btn_commit);
        waitUntil("saved", a::isFinishing);
        assertEquals("anna9999", password("1"));
    }

    @Test
    public void profile_showsStoredFieldsAndEditSavesOne() {
        // user_id is set before the screen opens, so the profile request made on open is for user
        // 1.
        BaseApplication.user_id = "1";
        ProfileActivity a = Screens.open(ProfileActivity.class, null);
        SettingTextLayout name = a.findViewById(R.id.layout_1);
        // The stored fields arrive asynchronously, so the name is awaited before the other rows
        // are read.
        waitUntil("the name shows", () -> "Anna Tan".equals(name.getEditText().getText().toString()));
        assertEquals("12 Orchard Road", ((SettingTextLayout) a.findViewById(R.id.layout_3)).getEditText().getText().toString());

        name.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The edit screen is built from the intent the name row started, and its field must come
        // prefilled with the current name.
        EditeInfoActivity edit = Robolectric.buildActivity(EditeInfoActivity.class, next).setup().get();
        EditText field = edit.findViewById(R.id.et_username);
        assertEquals("Anna Tan", field.getText().toString());
        field.setText("  ");
        click(edit, R.id.tv_save);
        // Text of only spaces is refused like an empty field, with no wait, so no request was sent
        // for it.
        assertEquals(edit.getString(R.string.please_et_content), ShadowToast.getTextOfLatestToast());
        field.setText("Anna Lee");
        click(edit, R.id.tv_save);
        waitUntil("saved", edit::isFinishing);
        assertEquals("Anna Lee", store().find("users", "1").get("name").getAsString());
    }

    @Test
    public void profile_pickedPictureIsUploadedAndBecomesTheAvatar() {
        BaseApplication.user_id = "1";
        ProfileActivity a = Screens.open(ProfileActivity.class, null);
        // The camera and storage permissions are granted first, so the picker opens without a
        // runtime permission request.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(a, R.id.layout_clear);
        // layout_clear opens a popup window; its tv_album entry is clicked through the popup's
        // content view.
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        // The album choice asks for a result with ACTION_GET_CONTENT, and the test answers that
        // request itself.
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0, (byte) 0xff};
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The content resolver returns these bytes for the picked Uri, so the activity reads,
        // uploads and saves exactly this data.
        shadowOf(a.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(picture));
        // Delivers RESULT_OK with the picked Uri to the activity as the answer to the album
        // request, which starts the upload.
        shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        waitToast("Saved successfully");

        String avatar = store().find("users", "1").get("avatar").getAsString();
        // The user's avatar field holds a path. The images row with that path keeps the upload as
        // Base64 text, and decoding it must give back the picked bytes byte for byte.
        assertArrayEquals(picture, Base64.getDecoder().decode(store().where("images", "path", avatar).get(0).get("data").getAsString()));
        // A one-element array lets the anonymous listener below store its answer, since it can
        // only reach effectively final locals.
        String[] indexed = new String[1];
        // Calls the member index API directly, to show the new avatar path is served back by the
        // server and not only written to the store.
        new ApiActionImpl(a).index("1").setiRequestListener(new RequestBean.IRequestListener<UserInfoBean>() {
            public void onSuccess(String tag, UserInfoBean user) {
                indexed[0] = user.getAvatar();
            }

            public void onError(String e) {
            }

            public void onFailure(int code, String msg) {
            }
        });
        waitUntil("member-index answers the avatar", () -> avatar.equals(indexed[0]));
    }

    @Test
    public void settings_rowsOpenScreensAndLogoutClearsTheUser() {
        SettingActivity a = Screens.open(SettingActivity.class, null);
        signIn(a);
        int[] rows = {R.id.layout_3, R.id.layout_4, R.id.layout_5, R.id.layout_6};
        // The screens are matched by position with rows and by the end of the class name, so a
        // screen class need not be imported.
        String[] screens = {"AccountBindingActivity", "AccountSecurityActivity", "FeedbackActivity", "AboutUsActivity"};
        for (int i = 0; i < rows.length; i++) {
            click(a, rows[i]);
            // getNextStartedActivity removes each intent it returns, so every pass sees the one
            // its own row just started.
            assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().endsWith(screens[i]));
        }
        click(a, R.id.btn_logout);
        // Logout finishes the screen and clears the user at once, with no wait, and LoginUtil must
        // report signed out as well.
        assertTrue(a.isFinishing());
        assertEquals("", BaseApplication.user_id);
        assertFalse(LoginUtil.isLogin(a));

        AboutUsActivity about = Screens.open(AboutUsActivity.class, null);
        // The about screen shows a version text that starts with "V".
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().startsWith("V"));
        FeedbackActivity feedback = Screens.open(FeedbackActivity.class, null);
        click(feedback, R.id.btn_commit);
        // An empty feedback is refused with the please-enter toast, before any request.
        assertEquals(feedback.getString(R.string.please_et_content), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messages_listAndTapOpensTheChat() {
        BaseApplication.user_id = "1";
        MessageActivity a = Screens.open(MessageActivity.class, null);
        RecyclerView list = a.findViewById(R.id.rv_list);
        // Rows arrive asynchronously; the wait ends once the adapter holds at least one message.
        waitUntil("messages listed", () -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        // measure(0, 0) is an unspecified measure; laying the list out at 1080 by 1920 then
        // creates view holders, and findViewHolderForAdapterPosition returns null until that is
        // done.
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertNotNull(((TextView) row.findViewById(R.id.tv_message_name)).getText());
        row.findViewById(R.id.card_layout).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), chat.getComponent().getClassName());
        // A tapped message opens WebViewActivity with a url extra containing the
        // message-box-mobile page.
        assertTrue(chat.getStringExtra("url").contains("message-box-mobile"));
    }

    @Test
    public void notifications_typeOneOpensTheBoardOthersTheirPageAndAreRead() {
        BaseApplication.user_id = "1";
        NotificationListActivity a = Screens.open(NotificationListActivity.class, null);
        RecyclerView list = a.findViewById(R.id.rv_list);
        // Exactly three notifications are expected for user 1; the positions used below follow the
        // order in the comment underneath.
        waitUntil("notifications listed", () -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // newest first: letter 2 (type 1), letter 1 (unread), letter 3 (read)
        View typeOne = list.findViewHolderForAdapterPosition(0).itemView;
        View unread = list.findViewHolderForAdapterPosition(1).itemView;
        // The red point is VISIBLE on the unread row and INVISIBLE (not GONE) on the read one.
        assertEquals(View.VISIBLE, unread.findViewById(R.id.img_red_point).getVisibility());
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_red_point).getVisibility());

        typeOne.findViewById(R.id.card_layout).performClick();
        // A notification of type 1 opens DemandListActivity instead of a web page.
        assertEquals(DemandListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        unread.findViewById(R.id.card_layout).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        // Any other notification opens its own url in WebViewActivity.
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.wedding-site.example/notice/1", page.getStringExtra("url"));
        // Opening it also changes that item's is_unread field in the adapter's data to "1".
        assertEquals("1", ((NotificationBean) ((NotificationAdapter) list.getAdapter()).getDatas().get(1)).getIs_unread());
        // The tap also sends a broadcast with the app's MESSAGE action; the test checks at least
        // one such broadcast went out.
        assertTrue(shadowOf(a.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "com.bradano.MESSAGE".equals(i.getAction())));
    }
}
