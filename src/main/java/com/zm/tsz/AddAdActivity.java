/*
 * Lets the user create an ad or edit one by picking an image from the gallery and typing a link,
 * then sends both to the server. launch and launchEdit start the screen for result under
 * REQUEST_AD. The ad id extra decides both the title and whether save calls addAd or saveAd. A
 * gallery pick fills imagePath through onActivityResult and pathOf, and save will not send until
 * both the link and that path are set. A zero code from the server sets RESULT_OK and closes the
 * screen.
 */
package com.zm.tsz;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zm.tsz.ctrl.ActivityCallback;
import com.zm.tsz.ctrl.AdApi;
import com.zm.tsz.ctrl.ImageLoader;
import com.zm.tsz.ctrl.JsonParser;
import com.zm.tsz.ctrl.LoadingHelper;
import com.zm.tsz.ctrl.ResultCallback;
import com.zm.tsz.ctrl.ToastUtil;
import com.zm.tsz.entry.ResultData;

//新建或编辑广告：图片 + 链接
public class AddAdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * REQUEST_AD is the code callers receive when this screen finishes; REQUEST_PICK is used only
     * for the gallery pick inside it.
     */
    static final int REQUEST_AD = 500, REQUEST_PICK = 501;

    /**
     * adId stays null for a new ad. imagePath stays null until a picked image resolves to a file
     * path, and launchEdit passes no path, so an edit must pick an image again before save will
     * send.
     */
    String adId, imagePath;
    ImageView adImage;
    EditText urlInput;

    public static void launch(Activity activity) {
        activity.startActivityForResult(new Intent(activity, AddAdActivity.class), REQUEST_AD);
    }

    public static void launchEdit(Activity activity, String adId, String adUrl) {
        activity.startActivityForResult(new Intent(activity, AddAdActivity.class)
                .putExtra("EXTRA_AD_ID", adId).putExtra("EXTRA_AD_URL", adUrl), REQUEST_AD);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ad);
        // A missing extra means create mode, and save makes the same null check to choose between
        // adding and saving.
        adId = getIntent().getStringExtra("EXTRA_AD_ID");
        LoadingHelper.setTitle(this, adId == null ? "新建广告" : "编辑广告");
        LoadingHelper.setActivityCallback(this, new ActivityCallback() {
            @Override
            public void onClose() {
                finish();
            }
        });
        adImage = (ImageView) findViewById(R.id.ad_image);
        urlInput = (EditText) findViewById(R.id.et_ad_url);
        urlInput.setText(getIntent().getStringExtra("EXTRA_AD_URL"));
        adImage.setOnClickListener(this);
        findViewById(R.id.btn_save_ad).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ad_image) {
            // The image view doubles as the picker button, and its result comes back under
            // REQUEST_PICK.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
        } else {
            // Only two views are registered with this listener, so any click that is not on the
            // image is the save button.
            save();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a Uri leave the previous preview and path as they
        // were.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The upload path is resolved from the Uri, but the preview loads from the Uri string
            // itself. So the preview can show even when pathOf returns null, and save will still
            // refuse to send.
            imagePath = pathOf(data.getData());
            ImageLoader.load(this, adImage, data.getData().toString(), R.mipmap.default_cover);
        }
    }

    // 相册返回 content:// (查 _data 列) 或 file:// 的 Uri
    String pathOf(Uri uri) {
        // Any scheme other than content, such as file, is taken as a direct path.
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Asks the provider for just the DATA column. A null cursor or an empty result leaves path
        // null, which later makes save report that no image is chosen.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Checks the link first, then the image. Each failure shows a toast and sends nothing.
     */
    void save() {
        String adUrl = urlInput.getText().toString().trim();
        if (TextUtils.isEmpty(adUrl)) {
            ToastUtil.show(this, "请输入广告链接");
            return;
        }
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtil.show(this, "请选择广告图片");
            return;
        }
        // The loading indicator is hidden on both failure and result, so each finished request
        // clears it.
        LoadingHelper.showLoading(context);
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onFailed(Exception e) {
                LoadingHelper.hideLoading(context);
            }

            @Override
            public void onResult(String response) {
                LoadingHelper.hideLoading(context);
                // A non-zero code keeps the screen open and shows the server's message.
                ResultData resultData = JsonParser.fromJson(response, ResultData.class);
                if (resultData.getCode() == 0) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.show(context, resultData.getMsg());
                }
            }
        };
        // The same callback serves both the create request and the update request.
        if (adId == null) {
            AdApi.addAd(context, adUrl, imagePath, callback);
        } else {
            AdApi.saveAd(context, adId, adUrl, imagePath, callback);
        }
    }
}
