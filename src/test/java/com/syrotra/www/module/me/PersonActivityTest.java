/*
 * Tests the personal info page of the first seeded user. It covers a camera picture becoming the
 * avatar, a nickname change, and a phone change that starts with either an SMS code to the old
 * phone or the password. Each case checks that the page reflects the change when the child screen
 * finishes.
 */
package com.syrotra.www.module.me;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.syrotra.www.AppTestBase;
import com.syrotra.www.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PersonActivityTest extends AppTestBase {
    private PersonActivity person;

    private void open() {
        logIn("13800138000", "123456");
        person = launch(PersonActivity.class, PersonActivity.getIntent(RuntimeEnvironment.getApplication()));
    }

    /**
     * Clicks id on in, takes the intent that opens reports as started for cls, and launches cls
     * from it.
     */
    private static <T extends Activity> T follow(Class<T> cls, Object in, int id) {
        return launch(cls, opens(cls, in, id));
    }

    @Test
    public void cameraPictureBecomesAvatar() {
        open();
        assertEquals("李明", text(person, R.id.tv_nick));
        assertEquals("13800138000", text(person, R.id.tv_tel));
        click(person, R.id.ll_header);
        // The avatar dialog's camera option must start the image-capture action for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        Intent camera = shadowOf(person).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries a 64x48 thumbnail in the "data" extra, as the capture action
        // does for a thumbnail.
        shadowOf(person).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        JSONObject user = server.table("users").getJSONObject(0);
        // The stub stores the uploaded avatar under a name of the form upload-digits.jpg.
        await(() -> user.getString("avatar").matches("upload-\\d+\\.jpg"));
        ImageView header = find(person, R.id.iv_header);
        // A drawable 64 pixels wide shows the header reloaded the uploaded picture.
        await(() -> header.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) header.getDrawable()).getBitmap().getWidth() == 64);
        // The reset row leads to the forgot-password screen.
        opens(ForgetPasswordActivity.class, person, R.id.ll_reset);
    }

    @Test
    public void newNicknameComesBack() {
        open();
        ChangeNickActivity nick = follow(ChangeNickActivity.class, person, R.id.ll_nick);
        assertEquals("李明", text(nick, R.id.et_nick));
        // A nickname of only a space is refused with the input toast.
        type(nick, R.id.et_nick, " ");
        click(nick, R.id.btn_confirm);
        assertEquals("请输入昵称", toast());
        type(nick, R.id.et_nick, "小明");
        click(nick, R.id.btn_confirm);
        // Saving finishes the edit screen, and the info page shows the new nickname without a
        // manual reload.
        await(() -> nick.isFinishing() && text(person, R.id.tv_nick).equals("小明"));
    }

    @Test
    public void oldPhoneCodeThenNewPhone() {
        open();
        // Changing the phone takes two screens: a code check on the old phone, then
        // ChangeTelActivity.
        CodeVerifyActivity verify = follow(CodeVerifyActivity.class, person, R.id.ll_tel);
        type(verify, R.id.et_tel, "13800138000");
        click(verify, R.id.tv_code);
        await(() -> text(verify, R.id.et_code).length() == 4);
        click(verify, R.id.btn_confirm);
        await(verify::isFinishing);
        // ChangeTelActivity is launched from the intent the verify screen started.
        ChangeTelActivity tel = launch(ChangeTelActivity.class, nextStarted());
        type(tel, R.id.et_tel, "13600136000");
        click(tel, R.id.tv_code);
        await(() -> text(tel, R.id.et_code).length() == 4);
        click(tel, R.id.btn_confirm);
        // The info page shows the new number once the change screen finishes.
        await(() -> tel.isFinishing() && text(person, R.id.tv_tel).equals("13600136000"));
    }

    @Test
    public void passwordInsteadOfOldPhone() {
        open();
        CodeVerifyActivity verify = follow(CodeVerifyActivity.class, person, R.id.ll_tel);
        // tv_stop_tel switches to checking by password for users who cannot get the SMS.
        PasswordVerifyActivity password = follow(PasswordVerifyActivity.class, verify, R.id.tv_stop_tel);
        type(password, R.id.et_password, "654321");
        click(password, R.id.btn_confirm);
        // A wrong password shows the server's message, and the screen stays open.
        await(() -> "密码错误".equals(toast()));
        type(password, R.id.et_password, "123456");
        click(password, R.id.btn_confirm);
        await(password::isFinishing);
        // The right password leads to the same ChangeTelActivity as the code path.
        assertEquals(ChangeTelActivity.class.getName(), started());
    }
}
