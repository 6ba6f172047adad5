/*
 * Collects user feedback, either about the app in general or about one lesson section, with
 * optional pictures. Each picked picture is uploaded in its own request, and each upload response
 * inserts one entry into the horizontal image adapter. On submit, the adapter's selected path
 * string is posted with the text, name and phone. A positive lessonId from the launch intent both
 * shows the lesson panel and makes the request a lesson-section report. A successful submit shows
 * a tip dialog that closes itself after 800 ms and then finishes the activity.
 */
package com.syrotra.www.module.me;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.imageview.ShapeableImageView;
import com.luck.picture.lib.entity.LocalMedia;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.view.WrapperDialog;
import com.sky.wrapper.base.view.WrapperPickerActivity;
import com.sky.wrapper.core.manager.ImageManager;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.adapter.GridImageAdapter;
import com.syrotra.www.module.me.vo.GridImageVo;
import com.syrotra.www.module.me.vo.UploadFileVo;
import com.syrotra.www.module.utils.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FeedbackActivity extends WrapperPickerActivity<CommonPresenter> {

    private GridImageAdapter imageAdapter;
    /**
     * Lesson this feedback refers to. A value of 0 or less means general system feedback.
     */
    private int lessonId;

    @BindView(R.id.ll_lesson)
    LinearLayout llLesson;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_nick)
    EditText etNick;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.iv_image)
    ShapeableImageView ivImage;
    @BindView(R.id.tv_chapter_title)
    TextView tvChapterTitle;
    @BindView(R.id.tv_chapter_desc)
    TextView tvChapterDesc;

    public static Intent getIntent(Context context) {
        // General feedback uses id -1, which keeps the lesson panel hidden and types the request
        // as system.
        return getIntent(context, "system", -1, null, null, null);
    }

    public static Intent getIntent(Context context, String type, int id, String imageUrl, String title, String desc) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("lessonId", id);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("chapterTitle", title);
        intent.putExtra("chapterDesc", desc);
        return intent;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.a_feedback));

        initPictureAdapter();

        // The value defaults to 0 when the extra is absent, which also counts as no lesson.
        lessonId = intent.getIntExtra("lessonId", 0);
        setGone(llLesson, lessonId <= 0);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        String imageUrl = intent.getStringExtra("imageUrl");
        String title = intent.getStringExtra("chapterTitle");
        String desc = intent.getStringExtra("chapterDesc");

        // For general feedback these extras are null, and the panel holding these views is hidden
        // in that case.
        ImageManager.load(mActivity, ivImage, imageUrl, R.drawable.ic_placeholder_1, R.drawable.ic_placeholder_1);
        tvChapterTitle.setText(title);
        tvChapterDesc.setText(desc);
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Responses are routed by which request path the URL contains.
        if (url.contains("api/home/v1/upload/a-li-yun")) {
            processUploadPicture((UploadFileVo) vo);
        } else if (url.contains("api/home/v1/feedback")) {
            // An empty description selects the success variant of the tip dialog.
            tipDialog("");
        }
    }

    //处理上传图片的结果
    private void processUploadPicture(UploadFileVo vo) {
        // Each upload response adds exactly one picture to the adapter.
        imageAdapter.insertPicture(vo);
    }

    //上传文件到阿里云
    private void requestUploadFile(String filePath) {

        // A missing path sends nothing and shows no progress dialog.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        presenter.setNeedDialog(true);


        RequestParams params = new RequestParams()
                .put("file", new File(filePath));

        presenter.postData("api/home/v1/upload/a-li-yun", params.get(), UploadFileVo.class);
    }

    private void commitFeedback(String content, String name, String tel, String imagePath) {
        presenter.setNeedDialog(true);

        // Example: lessonId 12 posts type lesson_section with relate_id 12, while lessonId -1 or 0
        // posts type system.
        String type = lessonId > 0 ? "lesson_section" : "system";

        RequestParams params = new RequestParams()
                .put("type", type)
                .put("content", content)
                .put("images", imagePath)
                .putWithoutEmpty("relate_id", lessonId)
                .putWithoutEmpty("name", name)
                .putWithoutEmpty("phone", tel);

        presenter.postData("api/home/v1/feedback", params.get(), BaseVo.class);
    }

    @Override
    public void obtainMediaResult(List<LocalMedia> list, int requestCode) {
        // Each picked item is uploaded by its compressed path. The first item without one shows a
        // toast and ends the loop, so later items are skipped while earlier ones have already been
        // sent.
        if (list != null && list.size() > 0) {
            for (LocalMedia media : list) {
                String compressPath = media.getCompressPath();
                if (TextUtils.isEmpty(compressPath)) {
                    showToast("照片路径为空");
                    return;
                }
                requestUploadFile(compressPath);
            }
        }
    }

    /**
     * 初始化图片选择适配器
     */
    private void initPictureAdapter() {
        // The adapter is seeded with one item, built with true and an empty path, before any
        // picture exists.
        List<GridImageVo> list = new ArrayList<>();
        list.add(new GridImageVo(true, ""));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is built with 3, and it then reports through canAddMax() how many more
        // pictures the picker may return.
        imageAdapter = new GridImageAdapter(list, 3);
        mRecyclerView.setAdapter(imageAdapter);

        imageAdapter.setOnItemClickListener((adapter, view, position) -> {

            //加号则添加图片
            if (imageAdapter.isCanAdd(position)) {
                // When canAddMax() is 0 the tap does nothing; otherwise the picker is limited to
                // that many items.
                if (imageAdapter.canAddMax() > 0) {
                    showPictureSelector(imageAdapter.canAddMax(), true, true);
                }
            }
        });

        imageAdapter.addChildClickViewIds(R.id.iv_del);
        // Tapping an item's delete icon removes that position from the adapter.
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> //点击删除
                imageAdapter.deletePicture(position));
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        // Only the content is required. Name, phone and the image path string are passed on as
        // they are, possibly empty.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.a_input_feedback));
            return;
        }
        String name = etNick.getText().toString().trim();
        String tel = etTel.getText().toString().trim();
        String imagePath = imageAdapter.getSelectPath();
        commitFeedback(content, name, tel, imagePath);
    }

    private void tipDialog(String desc) {
        // An empty desc means success; any other text is shown as the failure reason.
        boolean isSuccess = TextUtils.isEmpty(desc);
        new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog mDialog) {
                // The dialog has a fixed size of 395 by 355 and is centred.
                setDialogAbsParams(mDialog, 395, 355, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                String title = FeedbackActivity.this.getString(isSuccess ? R.string.a_commit_success : R.string.a_commit_fail);
                helper.setText(R.id.tv_title, title);
                String tip = isSuccess ? FeedbackActivity.this.getString(R.string.a_thank_you_commit_feedback_tip) : desc;
                helper.setText(R.id.tv_tip, tip);
                helper.setImageResource(R.id.iv_image, isSuccess ? R.drawable.ic_success : R.drawable.ic_fail);

                //定时关闭对话框
                Timer timer = new Timer();
                // After 800 ms the dialog is dismissed and, on success, the activity is finished.
                // The Timer is then cancelled so its background thread ends.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        dismiss();

                        if (isSuccess) {
                            FeedbackActivity.this.finish();
                        }

                        timer.cancel();
                    }
                }, 800);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_alert_tip;
            }
        }.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the annotated views and the commit click to this activity once the base class's
        // onCreate has returned.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
