/*
 * Shows and edits the signed-in user's profile: avatar, nickname and phone binding. loadUser
 * fetches the user into the user field and fills the three views, and clicks are ignored until
 * that field is set. A nickname edit updates the field and the view from the dialog's submit. The
 * phone row opens ChangePassWordFragment, and the user is reloaded when that dialog is destroyed.
 * A new avatar from the camera or the gallery is written to head.jpg in the cache directory and
 * uploaded, and the returned URL replaces the avatar.
 */
package com.zm.tsz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zm.tsz.ctrl.ActivityCallback;
import com.zm.tsz.ctrl.AdApi;
import com.zm.tsz.ctrl.ImageLoader;
import com.zm.tsz.ctrl.LoadingHelper;
import com.zm.tsz.ctrl.ResultCallback;
import com.zm.tsz.ctrl.ToastUtil;
import com.zm.tsz.dialog.ChangeNickNameDialog;
import com.zm.tsz.dialog.ChangePassWordFragment;
import com.zm.tsz.dialog.SubmitListener;
import com.zm.tsz.dialog.ThreeButtonMasterDialog;
import com.zm.tsz.entry.ResultData;
import com.zm.tsz.entry.UserInfo;

import net.soulwolf.widget.dialogbuilder.DialogBuilder;
import net.soulwolf.widget.dialogbuilder.MasterDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * onActivityResult tells the two avatar sources apart only by REQUEST_CAMERA and treats any
     * other code as a gallery pick.
     */
    static final int REQUEST_CAMERA = 1, REQUEST_ALBUM = 2;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, PersonInfoActivity.class));
    }

    /** An answer whose data is the user (userInfo) or part of it (uploadHeadImg: {headImgUrl}). */
    static ResultData<UserInfo> parseUser(String json) {
        // ChangePasswordActivity reuses this parser for the same user-info answer.
        return new Gson().fromJson(json, new TypeToken<ResultData<UserInfo>>() {
        }.getType());
    }

    ImageView headView;
    TextView nickView;
    TextView phoneView;
    /**
     * Null until the first user-info answer arrives.
     */
    UserInfo user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        LoadingHelper.setTitle(this, "个人信息");
        LoadingHelper.setActivityCallback(this, new ActivityCallback() {
            @Override
            public void onClose() {
                finish();
            }
        });
        headView = (ImageView) findViewById(R.id.person_head);
        nickView = (TextView) findViewById(R.id.person_nick);
        phoneView = (TextView) findViewById(R.id.person_phone);
        findViewById(R.id.person_head_view).setOnClickListener(this);
        findViewById(R.id.person_nick_view).setOnClickListener(this);
        findViewById(R.id.person_phone_view).setOnClickListener(this);
        // a bound phone shows once the bind dialog is gone
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                // Only the phone dialog triggers a reload, and no reload happens while the screen
                // is finishing.
                if (f instanceof ChangePassWordFragment && !isFinishing()) {
                    loadUser();
                }
            }
        }, false);
        // The first load. Later reloads happen only after the phone dialog closes.
        loadUser();
    }

    void loadUser() {
        AdApi.post(this, "https://api.service.example/api/?a=user&m=userInfo", new ResultCallback() {
            @Override
            public void onResult(String result) {
                // Each answer replaces the user object, so any local nickname or avatar change
                // gives way to the server's values.
                user = parseUser(result).getData();
                ImageLoader.load(context, headView, user.getHeadImgUrl(), R.drawable.person_head);
                nickView.setText(user.getNickName());
                // An isBindMobile of 1 shows the number, and any other value shows the unbound
                // label.
                phoneView.setText(user.getIsBindMobile() == 1 ? user.getMobile() : "未绑定");
            }

            @Override
            public void onFailed(Exception e) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Before the user has loaded, every row click does nothing.
        if (user == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.person_nick_view:
                // The dialog is final so that the submit listener can dismiss it.
                final ChangeNickNameDialog nickDialog = ChangeNickNameDialog.newInstance(user.getNickName());
                nickDialog.setSubmitListener(new SubmitListener() {
                    @Override
                    public void onSubmitSuccess(String s) {
                        user.setNickName(s);
                        nickView.setText(s);
                        nickDialog.dismiss();
                    }
                });
                nickDialog.show(getSupportFragmentManager(), "nick");
                break;
            case R.id.person_phone_view:
                // The second argument is true when no mobile number is bound.
                ChangePassWordFragment.newInstance(user.getMobile(), user.getIsBindMobile() == 0)
                        .show(getSupportFragmentManager(), "phone");
                break;
            case R.id.person_head_view:
                // Item 0 opens the camera, and any other position opens the gallery.
                new ThreeButtonMasterDialog(new DialogBuilder(this).setOnItemClickListener(new DialogBuilder.OnItemClickListener() {
                    @Override
                    public void onItemClick(MasterDialog dialog, View view, int position) {
                        dialog.dismiss();
                        if (position == 0) {
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                        } else {
                            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
                        }
                    }
                })).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Both sources write to the same cache file, so each new avatar overwrites the previous
        // head.jpg.
        File file = new File(getCacheDir(), "head.jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            // The camera result carries a Bitmap under the data extra, which is compressed as JPEG
            // at quality 90. The gallery result is a Uri whose stream is copied in 8192-byte
            // chunks.
            if (requestCode == REQUEST_CAMERA) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                InputStream in = getContentResolver().openInputStream(data.getData());
                byte[] buf = new byte[8192];
                // read returns -1 at the end of the stream, and the loop stops on any value that
                // is not positive.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                in.close();
            }
            out.close();
        } catch (Exception e) {
            // Any failure while reading or writing the image shows a toast and skips the upload.
            ToastUtil.show(this, "读取图片失败");
            return;
        }
        LoadingHelper.showLoading(this);
        AdApi.uploadFile(this, "https://api.service.example/api/?a=user&m=uploadHeadImg", file.getPath(), new ResultCallback() {
            @Override
            public void onResult(String result) {
                LoadingHelper.hideLoading(context);
                ResultData<UserInfo> data = parseUser(result);
                if (data.getCode() == 0) {
                    // On code zero only the avatar URL is copied into the user, and the other
                    // fields stay as loaded.
                    user.setHeadImgUrl(data.getData().getHeadImgUrl());
                    ImageLoader.load(context, headView, user.getHeadImgUrl(), R.drawable.person_head);
                } else {
                    ToastUtil.show(context, data.getMsg());
                }
            }

            @Override
            public void onFailed(Exception e) {
                LoadingHelper.hideLoading(context);
            }
        });
    }
}
