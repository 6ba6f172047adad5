/*
 * Exercises CommonPresenter through a Probe view that stores whichever reply arrives, success or
 * error. reply() waits for that reply and clears it so the next call starts from null. The user
 * info route is refused with 401 before logIn and answered after it. A file is then uploaded and
 * read back from the URL in the reply.
 */
package com.syrotra.www.module.basic.presenter;

import static org.junit.Assert.*;

import com.sky.wrapper.base.presenter.MvpBasePresenter;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.core.network.ResponseInfo;
import com.syrotra.www.AppTestBase;
import com.syrotra.www.module.me.vo.UploadFileVo;
import com.syrotra.www.module.me.vo.UserInfoVo;
import com.syrotra.www.module.utils.RequestParams;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;

public class CommonPresenterTest extends AppTestBase {

    /** Its type argument names the presenter that create builds. */
    static class Probe<P extends MvpBasePresenter> implements MvpBasePresenter.IView {
        Object reply;

        public void showContentView(String url, BaseVo vo) {
            reply = vo;
        }

        public void onError(ResponseInfo info) {
            reply = info;
        }
    }

    /**
     * The anonymous subclass keeps CommonPresenter as a type argument of its superclass, where
     * create can read it at run time despite erasure.
     */
    private final Probe<CommonPresenter> probe = new Probe<CommonPresenter>() {
    };
    private final CommonPresenter presenter = MvpBasePresenter.create(probe);

    private Object reply() {
        await(() -> probe.reply != null);
        Object r = probe.reply;
        // Clearing it makes the next await wait for a new reply instead of seeing the old one.
        probe.reply = null;
        return r;
    }

    @Test
    public void tokenOpensProtectedRoutesAndUploads() throws Exception {
        presenter.getData("api/home/v1/user/info", UserInfoVo.class);
        ResponseInfo refused = (ResponseInfo) reply();
        assertEquals(401, refused.getCode());
        assertEquals("请先登录", refused.getMsg());
        logIn("13900139000", "123456");
        presenter.getData("api/home/v1/user/info", UserInfoVo.class);
        assertEquals("13900139000", ((UserInfoVo) reply()).phone);

        File picture = File.createTempFile("avatar", ".png");
        // The bytes include 0, 0xff, CR and LF, so any text handling of the upload would change
        // what is read back.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0, (byte) 0xff, '-', '-'};
        Files.write(picture.toPath(), bytes);
        presenter.postData("api/home/v1/upload/a-li-yun", new RequestParams().put("file", picture).get(), UploadFileVo.class);
        assertArrayEquals(bytes, new URL(((UploadFileVo) reply()).file.file_url).openStream().readAllBytes());
    }
}
