/*
 * Lets the user pick an avatar from the camera, from the gallery or from a fixed set of eight
 * drawables, and hands the choice back to the calling activity. Camera and gallery picks both go
 * through a crop request, and photoUri holds the current target URI across onOptionClick,
 * onActivityResult and the instance-state methods. The caller gets RESULT_DEFAULT_AVATAR (7) with
 * a drawable id under "selecter_avatar_id", or RESULT_CROPPED_AVATAR (8) with a path under
 * "selecter_avatar_path". Request codes are 1 for camera, 2 for gallery and 3 for crop.
 */
package com.ixtezo.job.push.findjob;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.utils.ToastUtil;
import com.ixtezo.job.push.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 选择头像弹出框
 */
@EActivity(R.layout.a_activity_dialog_selector_avatar)
public class SelectorAvatarDialogActivity extends BaseActivity {

    // 拍照请求码
    private final static int REQUEST_CAMERA = 0x01;
    // 选择照片请求码
    private final static int REQUEST_GALLERY = REQUEST_CAMERA + 1;
    // 裁切照片请求码
    private final static int REQUEST_CROP = REQUEST_GALLERY + 1;
    // 拍照
    @ViewById(R.id.tv_open_camera)
    TextView openCameraView;
    // 选择照片
    @ViewById(R.id.tv_open_gallery)
    TextView openGalleryView;
    // 默认头像
    @ViewById(R.id.tv_open_default)
    TextView openDefaultView;
    // 对话框部分
    @ViewById(R.id.ll_dialog_selector_avatar)
    LinearLayout dialogLayout;
    // 选择方式
    @ViewById(R.id.ll_select_method)
    LinearLayout selectMethodLayout;
    // 默认头像
    @ViewById(R.id.gv_default_avatar)
    GridView defaultAvatarGrid;
    // 返回默认头像结果码
    public static final int RESULT_DEFAULT_AVATAR = 0x07;
    // 返回裁切过后的照片结果码
    public static final int RESULT_CROPPED_AVATAR = RESULT_DEFAULT_AVATAR + 1;
    // 拍照临时文件Uri
    private Uri photoUri;
    // 默认头像资源ID
    private Integer[] defaultAvatarIds = {
            R.mipmap.avatar_9, R.mipmap.avatar_10, R.mipmap.avatar_11, R.mipmap.avatar_12,
            R.mipmap.avatar_13, R.mipmap.avatar_14, R.mipmap.avatar_15, R.mipmap.avatar_16
    };

    @Override
    protected void initData() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // photoUri must survive the activity being destroyed while the camera or crop screen is in
        // front; otherwise onActivityResult would find it null and report a failure.
        outState.putParcelable("photo_uri", photoUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this only when there is saved state, so the bundle is non-null here; the
        // value read back can still be null if no URI was ever made.
        photoUri = savedInstanceState.getParcelable("photo_uri");
    }

    @AfterViews
    void setDialogLayout() {
        // Stretching the window over the whole screen lets onTouchEvent receive touches outside
        // the dialog panel.
        getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Click({R.id.tv_open_camera, R.id.tv_open_gallery, R.id.tv_open_default, R.id.tv_cancel})
    void onOptionClick(View v) {
        // One handler serves all four options, and the clicked view's id tells them apart.
        switch (v.getId()) {
            case R.id.tv_open_camera:
                // The URI is created and stored before the camera opens because onActivityResult
                // reads the capture target back from this field.
                photoUri = ImageUtils.createImageUri(this,REQUEST_CAMERA);
                ImageUtils.openCamera(this, photoUri, REQUEST_CAMERA);
                break;
            case R.id.tv_open_gallery:
                ImageUtils.openGallery(this, REQUEST_GALLERY);
                break;
            case R.id.tv_open_default:
                selectMethodLayout.setVisibility(View.GONE);
                defaultAvatarGrid.setVisibility(View.VISIBLE);
                // Each column gets a quarter of the screen width, e.g. 270 px on a screen 1080 px
                // wide.
                defaultAvatarGrid.setColumnWidth(MyApplication.getInstance().screenWidth/4);
                defaultAvatarGrid.setAdapter(new AvatarAdapter());
                defaultAvatarGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent data = new Intent();
                        // position indexes defaultAvatarIds directly, because the adapter shows
                        // that array in order.
                        data.putExtra("selecter_avatar_id", defaultAvatarIds[position]);
                        setResult(RESULT_DEFAULT_AVATAR, data);
                        finish();
                    }
                });
                break;
            case R.id.tv_cancel:
                // Finishing without setResult gives the caller RESULT_CANCELED.
                finish();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the panel's top edge is used. An ACTION_UP above it closes the dialog: with the top
        // at 600, a release at y 400 finishes and a release at 700 does not. The method always
        // returns true, so every touch that reaches it counts as consumed.
        int upY = dialogLayout.getTop();
        int downY = dialogLayout.getBottom();
        int touchY = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (touchY<upY){
                finish();
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // In all three branches any resultCode other than RESULT_OK is ignored, so backing out of
        // the camera, gallery or crop screen leaves this dialog open.
        if (requestCode == REQUEST_CAMERA) {// 拍照
            if (resultCode == RESULT_OK) {
                if (photoUri!=null){
                    // The captured file becomes the crop source, and a fresh URI replaces photoUri
                    // so the crop branch returns the cropped output rather than the raw photo.
                    Uri sourcesUri = photoUri;
                    photoUri = ImageUtils.createImageUri(this, REQUEST_CAMERA);
                    ImageUtils.cropImage(this, sourcesUri, photoUri, REQUEST_CROP, 1,1,300,300);
                }else{
                    ToastUtil.showToast(context,"拍照失败");
                    finish();
                }
            }
        } else if (requestCode == REQUEST_GALLERY) {// 选择成功
            if (resultCode == RESULT_OK) {
                // With no data or no URI the activity finishes without setting a result.
                if (data == null||data.getData()==null){
                    ToastUtil.showToast(context,"选择图片失败");
                    finish();
                }else{
                    String realPathFromUri = ImageUtils.getRealPathFromUri(this, data.getData());
                    // This local photoUri shadows the field: it is the crop source, while
                    // this.photoUri becomes the crop output.
                    Uri photoUri = Uri.fromFile(new File(realPathFromUri));
                    this.photoUri = ImageUtils.createImageUri(this, REQUEST_CAMERA);
                    ImageUtils.cropImage(this, photoUri, this.photoUri, REQUEST_CROP, 1,1,300,300);
                }
            }
        } else if (requestCode == REQUEST_CROP) {// 裁切成功
            if (resultCode == RESULT_OK) {
                if (photoUri!=null){
                    Intent dataSucess=new Intent();
                    // Only the path part of the output URI is returned.
                    dataSucess.putExtra("selecter_avatar_path",photoUri.getPath());
                    setResult(RESULT_CROPPED_AVATAR,dataSucess);
                    finish();
                }else{
                    ToastUtil.showToast(context,"裁剪失败");
                    finish();
                }
            }
        }
    }

    private class AvatarAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return defaultAvatarIds.length;
        }

        @Override
        public Object getItem(int position) {
            return defaultAvatarIds[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CircleImageView avatarView;
            // New cells get their size, scale type and 8 px padding once, and recycled cells keep
            // them. The image is set on every call, so a reused cell shows the avatar for its new
            // position.
            if (convertView == null) {
                avatarView = new CircleImageView(context);
                avatarView
                        .setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
                avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                avatarView.setPadding(8, 8, 8, 8);
            } else {
                avatarView = (CircleImageView) convertView;
            }
            avatarView.setImageResource(defaultAvatarIds[position]);
            return avatarView;
        }
    }

}
