// Stand-in for com.sky.wrapper.base.view.WrapperPickerActivity (not served on Maven Central): MVP activity that takes pictures from the camera or the gallery.
package com.sky.wrapper.base.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;
import com.sky.wrapper.base.presenter.MvpBasePresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The chosen pictures are written as JPEG files in the cache directory and handed to
 * obtainMediaResult as LocalMedia whose compress path is that file.
 */
public abstract class WrapperPickerActivity<P extends MvpBasePresenter> extends WrapperMvpActivity<P> {
    private static final int REQUEST_CAMERA = 0x701;
    private static final int REQUEST_PICTURE = 0x702;
    private int maxSelectNum;
    private boolean crop;

    public abstract void obtainMediaResult(List<LocalMedia> result, int requestCode);

    public void showCameraSelector() {
        crop = false;
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    /** Up to maxSelectNum gallery pictures; crop keeps the centre square. */
    public void showPictureSelector(int maxSelectNum, boolean compress, boolean crop) {
        this.maxSelectNum = maxSelectNum;
        this.crop = crop;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        startActivityForResult(intent, REQUEST_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        List<LocalMedia> result = new ArrayList<>();
        try {
            if (requestCode == REQUEST_CAMERA) {
                result.add(save((Bitmap) data.getExtras().get("data")));
            } else if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount() && i < maxSelectNum; i++) {
                    result.add(save(decode(data.getClipData().getItemAt(i).getUri())));
                }
            } else {
                result.add(save(decode(data.getData())));
            }
        } catch (IOException e) {
            showToast(e.getMessage());
            return;
        }
        obtainMediaResult(result, requestCode);
    }

    private Bitmap decode(Uri uri) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private LocalMedia save(Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            throw new IOException("not a picture");
        }
        if (crop) {
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        }
        File file = new File(getCacheDir(), "picker_" + System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        LocalMedia media = new LocalMedia();
        media.setCompressPath(file.getPath());
        return media;
    }
}
