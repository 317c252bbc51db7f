/*
 * Bottom-anchored share dialog: each platform entry records the chosen platform key in `platform`,
 * builds a ShareParams and passes it to ShareManager, then dismisses. buildShareParams chooses
 * between sharing `shareBitmap` as an image and sharing the link fields of `webShareParam`, and it
 * leaves that choice in `useImageShare`. The QQ, Qzone and Weibo handlers read that flag right
 * after the build. When it is set, they save the bitmap, upload it, and share the returned image
 * URL from the upload callback. initData builds `shareUrl` from the environment and invite code
 * and wires the click listeners. When a platform list is given, it shows only the listed entries,
 * or, for a single entry, shares at once and posts a dismiss.
 */
package com.talrera.module.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;
import com.talrera.common.share.core.WechatShare;
import com.talrera.lib.upload.IUploadCallback;
import com.talrera.lib.upload.TalreraUploadManager;
import com.talrera.lib.upload.Type;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseDialog;
import com.talrera.util.FileUtil;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.util.WebShareParam;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import com.galdalor.rcl.R;

public class ShareDialog extends BaseDialog {

    @BindView(R.id.tv_invite)
    TextView tvInvite;
    @BindView(R.id.tv_share_title)
    TextView tvShareTitle;
    /**
     * Handlers cast this to Activity for every ShareManager call and for FileUtil.saveBitmap, so
     * the dialog must be created with an Activity.
     */
    private Context context;
    /**
     * Image shared when buildShareParams picks image sharing; the save-and-upload paths also write
     * it to a file first.
     */
    private Bitmap shareBitmap;
    public static final int WECHAT = 100;//微信好友
    public static final int CIRCLE = 200;//微信朋友圈
    public static final int QZONE = 300;//QQ空间
    public static final int WEIBO = 400;//新浪微博
    public static final int QQ = 500;//QQ
    /**
     * Platform key ("weixin", "weixin_friend", "qq", "qzone", "sina", "sms", "face"), set before
     * buildShareParams so the isPic match and the per-platform rules in fillShareParams see it.
     */
    public String platform;
    /**
     * Package-visible so the runnable in ShareDialog$1 can read and free its drawing cache.
     */
    PercentRelativeLayout relativeLayout;
    public static final String INVITELOCAL = "invite_local";
    public static final String INVITE = "invite";
    public static final String WAWA_DETAILS = "wawa_details";//分享娃娃详情页面
    public static final String WAWA = "wawa";//分享娃娃页面
    public static final String OTHERS = "others";//分享其他页面
    public static final String WORDCUP = "wordcup";//世界杯本地分享
    private String shareType;
    /**
     * Byte limit (32768) that bmpToByteArray tries to get under by lowering JPEG quality.
     */
    public static final int IMAGE_SIZE = 32 * 1024;//要分享的图片大小
    /**
     * Last parameters built by a handler; the upload callback and shareToWeibo read this field
     * when the upload finishes, not when it starts.
     */
    private ShareParams shareParams;
    /**
     * Built in initData from the environment and inviteCode, and used only by the fallback
     * branches that run without a bitmap or web parameters.
     */
    private String shareUrl;
    private String appName;
    private String shareText;
    private int iconResId;

    /**
     * Invite-code constructor: platforms, webShareParam and shareBitmap stay null, so initData
     * hides nothing and every handler takes its fallback branch.
     */
    public ShareDialog(@NonNull Context context, PercentRelativeLayout relativeLayout, String inviteCode) {
        super(context, 2131820823);
        this.context = context;
        this.relativeLayout = relativeLayout;
        this.inviteCode = inviteCode;
        setGravity(Gravity.BOTTOM);
    }

    /**
     * Requires shareParams to be built first, because the image URL is set on that shared object
     * before it is sent to Weibo.
     */
    private void shareToWeibo(String imgPath) {
        shareParams.setImageUrl(imgPath);
        ShareManager.getInstance().share(ShareManager.SharePlatform.sinaweibo, (Activity) context, shareParams);
    }


    /**
     * Spacers are reset to GONE first, so the result depends only on the current list size and not
     * on earlier calls.
     */
    private void updateSpaceVisibility() {
        vSpace1.setVisibility(View.GONE);
        vSpace2.setVisibility(View.GONE);
        vSpace3.setVisibility(View.GONE);

        // Counts list entries, not visible items, so unknown names and duplicates still count: 5
        // entries show all three spacers, 6 show two, 7 or more show one, and up to 4 hide the
        // second row.
        if (platforms.size() <= 4) {
            llTwo.setVisibility(View.GONE);
        } else if (platforms.size() == 5) {
            vSpace1.setVisibility(View.VISIBLE);
            vSpace2.setVisibility(View.VISIBLE);
            vSpace3.setVisibility(View.VISIBLE);
        } else if (platforms.size() == 6) {
            vSpace1.setVisibility(View.VISIBLE);
            vSpace2.setVisibility(View.VISIBLE);
        } else if (platforms.size() >= 7) {
            vSpace1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uploads a saved image and shares its URL once the upload completes; callers dismiss the
     * dialog right after calling this, so the share runs later from the callback.
     */
    private void uploadAndShare(String imgPath, int flag) {
        // A null path, for example when saving the bitmap yields none, does nothing at all and
        // shows no toast.
        if (imgPath != null) {
            File file = new File(imgPath);
            if (!file.exists()) {
                ToastUtil.showToast(context, "图片不存在，上传失败");
                return;
            }
            Type type = new Type("PhotoServlet", "jpg", "imeach");
            TalreraUploadManager.createQiniuUpload(App.qiNiuUploadUrl, type)
                    .upload(null, file.getAbsolutePath(), new IUploadCallback() {
                @Override
                public void onComplete(String url) {
                    // The upload returns a relative path, so the public URL is App.LOADIMAGE_URL
                    // followed by that path; any flag other than WEIBO, QZONE or QQ only logs it.
                    String imgUrl = App.LOADIMAGE_URL + url;
                    if (flag == WEIBO) {
                        shareToWeibo(imgUrl);
                    } else if (flag == QZONE || flag == QQ) {
                        shareParams.setImageUrl(imgUrl);
                        ShareManager.getInstance().share(flag == QQ ?
                                ShareManager.SharePlatform.qq : ShareManager.SharePlatform.qzone, (Activity) context, shareParams);
                    }
                    LogUtil.e("----onComplete----" + url);
                }

                @Override
                public void onUploadFail(int code) {
                    // A failed upload is logged and reported with a toast, because callers dismiss
                    // the dialog right after starting the upload.
                    LogUtil.e("----onUploadFail----");
                    ToastUtil.showToast(context, "图片上传失败，分享失败");
                }
            });
        }
    }

    /**
     * Re-encodes as JPEG while the result is over IMAGE_SIZE, lowering quality by 10 on each pass.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap) {
        int i = 100;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        // The first pass repeats quality 100, and the loop stops once i reaches 10, so the lowest
        // quality tried is 20 and the result can still exceed IMAGE_SIZE.
        while (bos.toByteArray().length > IMAGE_SIZE && i != 10) {
            bos.reset();//清空bos
            bitmap.compress(Bitmap.CompressFormat.JPEG, i, bos);//按质量i%压缩，把压缩后的数据存放到bos中
            i -= 10;
        }
        // The input bitmap is recycled here, so callers must not draw or reuse it after this call.
        bitmap.recycle();
        byte[] result = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Chooses image sharing when the current platform appears in webShareParam's isPic value, and
     * otherwise fills link parameters through fillShareParams.
     */
    private ShareParams buildShareParams() {
        ShareParams share = new ShareParams();

        // With no platform list (the bitmap-only constructor), this returns empty params and
        // leaves useImageShare unchanged; the wechat handlers then attach shareBitmap themselves.
        if (platforms == null || platforms.isEmpty()) {
            return share;
        }
        //isPic 中列出的平台使用图片分享，其余平台使用h5传入的参数
        if (!TextUtils.isEmpty(webShareParam.getIsPic())) {
            String isPicData = webShareParam.getIsPic();
            boolean isUseImage = false;

            // Several platforms: "weixin,qq" with platform "qq" selects the image. Matching is
            // exact, so an item with spaces such as " qq" does not match.
            if (isPicData.contains(",")) {//多个平台
                List<String> list = Arrays.asList(isPicData.split(","));
                for (String item : list) {
                    if (TextUtils.equals(item, platform)) {
                        isUseImage = true;
                        break;
                    }
                }

                if (isUseImage) {//需要使用图片分享
                    useImageShare = true;
                    share.setBitmap(shareBitmap);
                    return share;
                } else {
                    return fillShareParams(share);
                }

            } else {//单个平台
                // A single value must equal the platform key exactly; the image case falls through
                // to the final return with only the bitmap set.
                if (TextUtils.equals(isPicData, platform)) {//使用图片分享

                    useImageShare = true;
                    share.setBitmap(shareBitmap);

                } else {
                    return fillShareParams(share);
                }
            }

        } else {
            return fillShareParams(share);
        }

        return share;
    }

    /**
     * Fills title, text, link and icon from webShareParam. The locals shareText and shareUrl
     * shadow the fields, so the dialog's own defaults are not used here.
     */
    private ShareParams fillShareParams(ShareParams share) {
        // Cleared first; only the empty-icon branch for platforms other than wechat and qq sets it
        // back to true.
        useImageShare = false;

        String shareTilte = webShareParam.getTitle();
        String shareText = webShareParam.getContent();
        String iconUrl = webShareParam.getPicurl();
        String shareUrl = webShareParam.getLinkurl();

        share.setTitle(shareTilte);
        // Weibo receives the link appended to the text, "content" + "link", and no site URL; every
        // other platform gets them separately.
        if (TextUtils.equals(platform, "sina")) {//新浪微博拼接了链接处理
            share.setText(shareText + shareUrl);
        } else {
            share.setText(shareText);
            share.setSiteUrl(shareUrl);
        }
        //icon
        if (TextUtils.isEmpty(iconUrl)) {
            // With no icon URL, wechat gets a 99x99 thumbnail of iconResId as compressed bytes, qq
            // gets the app logo URL, and the remaining platforms switch to uploading shareBitmap.
            if (TextUtils.equals(platform, "weixin") || TextUtils.equals(platform, "weixin_friend")) {//微信特殊处理本地的 需要压缩图片
                Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), iconResId);
                share.setImageData(WechatShare.bmpToByteArray(createBitmapThumbnail(thumbBmp), true));
            } else if (TextUtils.equals(platform, "qq")) {
                share.setImageUrl(AppConfig.APP_LOGO);
            } else {
                useImageShare = true;
            }
        } else {
            // Values without "http" are treated as relative: "img/a.png" becomes App.LOADIMAGE_URL
            // + "img/a.png".
            iconUrl = iconUrl.contains("http") ? iconUrl : App.LOADIMAGE_URL + iconUrl;
            share.setImageUrl(iconUrl);
        }

        return share;
    }

    /**
     * 微信朋友圈
     */
    private void onWechatFriendClick(View view) {
        // Set before buildShareParams, which matches this key against isPic and against the wechat
        // icon rule.
        platform = "weixin_friend";

        // Needs either a bitmap or web parameters; with neither it shares the fixed invite title
        // and text with shareUrl and a thumbnail of iconResId.
        if (shareBitmap != null || webShareParam != null) {
            EventBus.getDefault().post(MsgEvent.obtainInt(1013, CIRCLE));
            shareParams = buildShareParams();
            // Covers the bitmap-only case, where buildShareParams returned empty params because
            // there is no platform list.
            if (webShareParam == null && shareBitmap != null) {
                shareParams.setBitmap(shareBitmap);
            }
            ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, (Activity) context, shareParams);
        } else {
            ShareParams share = new ShareParams();
            share.setTitle("［10000元现金大奖］你的好友再召唤你！快来一起抓娃娃领取吧。");
            share.setText("手机抓娃娃，随时随地想抓就抓");
            share.setSiteUrl(shareUrl);
            Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), iconResId);
            share.setImageData(WechatShare.bmpToByteArray(createBitmapThumbnail(thumbBmp), true));
            ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, (Activity) context, share);
        }
        dismiss();
    }

    /**
     * 微信好友
     */
    private void onWechatClick(View view) {
        // Setting the key first keeps buildShareParams and fillShareParams on the "weixin" rules.
        platform = "weixin";

        //小程序分享且没有链接时，只读取小程序参数，不走普通分享
        if (webShareParam != null && webShareParam.getShareType() == 1 && TextUtils.isEmpty(webShareParam.getLinkurl())) {
            String miniProgramImageUrl = webShareParam.getMiniProgramPicurl();
            String miniProgramTitle = webShareParam.getTitle();
            String miniProgramPage = webShareParam.getMiniProgramPath();
        } else if (shareBitmap != null || webShareParam != null) {

            EventBus.getDefault().post(MsgEvent.obtainInt(1013, WECHAT));
            shareParams = buildShareParams();
            if (webShareParam == null && shareBitmap != null) {
                shareParams.setBitmap(shareBitmap);
            }
            // Flag 0 is set on both paths of this handler; the friend-circle handler never sets
            // it.
            shareParams.setFlag(0);
            ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, (Activity) context, shareParams);
        } else {
            ShareParams share = new ShareParams();
            share.setTitle("［10000元现金大奖］你的好友在召唤你！快来一起抓娃娃领取吧。");
            share.setText("手机抓娃娃，随时随地想抓就抓");
            share.setSiteUrl(shareUrl);
            share.setFlag(0);
            Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), iconResId);
            share.setImageData(WechatShare.bmpToByteArray(createBitmapThumbnail(thumbBmp), true));
            ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, (Activity) context, share);
        }
        dismiss();
    }

    /**
     * Posted from initData when "face" is the only platform, after the entry's click has been
     * simulated.
     */
    private void dismissAfterFace() {
        dismiss();
    }

    /**
     * qq空间
     */
    private void onQzoneClick(View view) {
        // This key sends the empty-icon case in fillShareParams to the upload path, because it is
        // neither wechat nor qq.
        platform = "qzone";
        if (shareBitmap != null || webShareParam != null) {
            EventBus.getDefault().post(MsgEvent.obtainInt(1013, QZONE));
            shareParams = buildShareParams();
            // Read right after buildShareParams; with no platform list it keeps its earlier value,
            // initially true, so a bitmap-only dialog uploads the bitmap.
            if (useImageShare) {//使用了图片
                String picPath = FileUtil.saveBitmap((Activity) context, shareBitmap, Bitmap.CompressFormat.PNG);
                uploadAndShare(picPath, QZONE);
            } else {
                ShareManager.getInstance().share(ShareManager.SharePlatform.qzone, (Activity) context, shareParams);
            }
        } else {
            // Fallback share built from the dialog's own appName, shareText, shareUrl and a
            // thumbnail of iconResId.
            ShareParams share = new ShareParams();
            share.setTitle(appName);
            share.setText(shareText);
            share.setSiteUrl(shareUrl);
            Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), iconResId);
            share.setImageData(WechatShare.bmpToByteArray(createBitmapThumbnail(thumbBmp), true));
            ShareManager.getInstance().share(ShareManager.SharePlatform.qzone, (Activity) context, share);
        }
        dismiss();
    }


    /**
     * The dismissAfter methods are posted to llFaceToFace from initData, so dismiss runs in a
     * later UI pass, after the single-platform share started during setup.
     */
    private void dismissAfterMiniProgram() {
        dismiss();
    }

    private void dismissAfterWechat() {
        dismiss();
    }

    private void dismissAfterQq() {
        dismiss();
    }

    private void dismissAfterWechatFriend() {
        dismiss();
    }

    private void dismissAfterSina() {
        dismiss();
    }

    private void dismissAfterQzone() {
        dismiss();
    }

    private void dismissAfterSms() {
        dismiss();
    }

    /**
     * 生成99x99的缩略图
     */
    public Bitmap createBitmapThumbnail(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = 99;
        int newHeight = 99;
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so the aspect ratio is not kept: 200x100 gives factors
        // 0.495 and 0.99, and both sides become 99.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    public Bitmap getShareBmp() {
        return shareBitmap;
    }

    /**
     * 对图片的处理，超过32KB时按比例缩小
     */
    public Bitmap handleImageCompress(Bitmap bitmap) {
        // The JPEG encoding is used only to measure size; the returned bitmap is either the input
        // or a scaled copy.
        ByteArrayOutputStream bmOs = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bmOs);
        // Integer division: 32767 bytes counts as 31 KB, and anything up to 32 KB gives trim of at
        // most 1, so it is not scaled.
        int baos = bmOs.toByteArray().length / 1024;
        double trim = baos / 32.0;
        // Each side is divided by the square root of trim so the pixel area drops by trim: 128 KB
        // gives trim 4, and 800x600 becomes 400x300.
        if (trim > 1) {
            bitmap = zoomImage(bitmap, bitmap.getWidth() / Math.sqrt(trim), bitmap.getHeight() / Math.sqrt(trim));
        }
        return bitmap;
    }


    /**
     * Bitmap-only constructor: with no platform list or web parameters, buildShareParams returns
     * empty params and the handlers attach or upload shareBitmap directly.
     */
    public ShareDialog(Context context, Bitmap bitmap) {
        super(context, 2131820886);
        this.context = context;
        shareBitmap = bitmap;

        setGravity(Gravity.BOTTOM);
    }

    /**
     * 按指定宽高缩放图片
     */
    public Bitmap zoomImage(Bitmap bit, double newWidth, double newHeight) {
        float width = bit.getWidth();
        float height = bit.getHeight();
        Matrix matrix = new Matrix();
        // The target size becomes scale factors over the source: a 400 target for an 800-pixel
        // width gives 0.5.
        float scaleX = (float) newWidth / width;
        float scaleY = (float) newHeight / height;
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(bit, 0, 0, (int) width, (int) height, matrix, true);
    }


    /**
     * Full constructor: the platform list drives which entries initData shows, webShareParam
     * supplies the link fields and isPic, and shareType selects the invite header.
     */
    public ShareDialog(Context context, Bitmap bitmap, List<String> platforms, WebShareParam webShareParam, String shareType) {
        super(context, 2131820886);
        this.context = context;
        shareBitmap = bitmap;
        this.platforms = platforms;
        this.webShareParam = webShareParam;
        this.shareType = shareType;
        setGravity(Gravity.BOTTOM);
    }

    @Override
    protected int getContentView() {
        return 2131492979;
    }

    @OnClick({R.id.ll_sina_weibo, R.id.ll_face_to_face, R.id.ll_sms
            , R.id.iv_close, R.id.ll_qq})
    public void onViewClicked(View view) {
        // Each case sets `platform` first, then the dismiss after the switch closes the dialog for
        // every entry handled here.
        switch (view.getId()) {
            // Face-to-face and SMS only record the key before the dialog closes.
            case R.id.ll_face_to_face:
                platform = "face";
                break;
            case R.id.ll_sina_weibo://新浪
                platform = "sina";
                // Weibo uses the same image-or-link choice as Qzone; the link path sends whatever
                // image URL fillShareParams set, which may be null.
                if (shareBitmap != null || webShareParam != null) {
                    EventBus.getDefault().post(MsgEvent.obtainInt(1013, WEIBO));
                    shareParams = buildShareParams();
                    if (useImageShare) {
                        String picPath = FileUtil.saveBitmap((Activity) context, shareBitmap, Bitmap.CompressFormat.PNG);
                        uploadAndShare(picPath, WEIBO);
                    } else {
                        shareToWeibo(shareParams.getImageUrl());
                    }
                } else {
                    ShareParams share = new ShareParams();
                    share.setTitle(appName);
                    share.setText(shareText);
                    share.setSiteUrl(shareUrl);
                    Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), iconResId);
                    share.setImageData(WechatShare.bmpToByteArray(createBitmapThumbnail(thumbBmp), true));

                    ShareManager.getInstance().share(ShareManager.SharePlatform.sinaweibo, (Activity) context, share);
                }
                dismiss();
                break;
            case R.id.ll_sms:
                platform = "sms";
                break;
            case R.id.ll_qq:
                platform = "qq";
                // QQ reaches the upload only when fillShareParams set useImageShare again, or when
                // it was already true and no platform list exists.
                if (shareBitmap != null || webShareParam != null) {
                    shareParams = buildShareParams();
                    if (useImageShare) {
                        String picPath = FileUtil.saveBitmap((Activity) context, shareBitmap, Bitmap.CompressFormat.PNG);
                        uploadAndShare(picPath, QQ);
                    } else {
                        ShareManager.getInstance().share(ShareManager.SharePlatform.qq, (Activity) context, shareParams);
                    }
                } else {
                    ShareParams share = new ShareParams();
                    share.setTitle(appName);
                    share.setText(shareText);
                    share.setSiteUrl(shareUrl);
                    // The fallback uses the app logo URL as its image, rather than a thumbnail as
                    // the other fallbacks do.
                    share.setImageUrl(AppConfig.APP_LOGO);
                    ShareManager.getInstance().share(ShareManager.SharePlatform.qq, (Activity) context, share);
                }
                break;
            case R.id.iv_close:

                break;
        }
        dismiss();
        // Only the close button can ask for the web page to close, and only when webShareParam has
        // its close flag set.
        if (view.getId() == R.id.iv_close) {
            if (webShareParam != null && webShareParam.isCloseWeb()) {
                EventBus.getDefault().post(2006);
            }
        }
    }

    @Override
    protected void initData() {
        // Order matters: the invite header is set first, so a non-empty webShareParam text
        // replaces the title it set.
        setCanceledOnTouchOutside(true);
        if (TextUtils.equals(shareType, INVITE)) {
            tvInvite.setVisibility(View.VISIBLE);
            tvInvite.setText(Html.fromHtml(context.getString(2131755179)));
            if (!TextUtils.isEmpty(webShareParam.getRmb()))
                tvShareTitle.setText(Html.fromHtml(context.getString(2131755180, webShareParam.getRmb())));
        }
        if (webShareParam != null && !TextUtils.isEmpty(webShareParam.getText())) {
            tvShareTitle.setText(Html.fromHtml(webShareParam.getText()));
        }
        appName = App.mContext.getString(R.string.app_name);
        // Development and test always use id 1; operation maps the app name to an id, so "多多夹娃娃"
        // gives id 3, and an unlisted name keeps 1.
        switch (AppConfig.environment) {
            case DEVELOP:
                shareUrl = "http://dev.share.example/share/index?invite_code=" + inviteCode + "&id=" + 1;
                break;
            case TEST:
                shareUrl = "http://test.share.example/share/index?invite_code=" + inviteCode + "&id=" + 1;
                break;
            case OPERATION:
                int id = 1;
                if (TextUtils.equals(appName, "叮叮抓娃娃")) {
                    id = 1;
                } else if (TextUtils.equals(appName, "多多夹娃娃")) {
                    id = 3;
                } else if (TextUtils.equals(appName, "快手夹娃娃")) {
                    id = 4;
                } else if (TextUtils.equals(appName, "小鸡抓娃娃")) {
                    id = 5;
                }
                shareUrl = "https://share.example/share/index?invite_code=" + inviteCode + "&id=" + id;
                break;
        }
        // These defaults overwrite anything set earlier, including through setIcon.
        iconResId = 2131230805;
        shareText = "又夹到一个娃娃了，来来来膜拜我一下，要不要一起玩啊";
        // Listeners are attached before the platform loop so that its performClick calls reach
        // onWechatFriendClick and onQzoneClick.
        llWxPengyouquan.setOnClickListener(this::onWechatFriendClick);
        llWxHaoyou.setOnClickListener(this::onWechatClick);
        llQqZone.setOnClickListener(this::onQzoneClick);
        // When a list is given, every entry is hidden first and the loop below shows only the
        // listed ones; unknown names stay hidden.
        if (platforms != null) {
            //先隐藏
            findViewById(R.id.ll_wx_haoyou).setVisibility(View.GONE);
            findViewById(R.id.ll_wx_pengyouquan).setVisibility(View.GONE);
            findViewById(R.id.ll_face_to_face).setVisibility(View.GONE);
            findViewById(R.id.ll_qzone).setVisibility(View.GONE);
            findViewById(R.id.ll_sms).setVisibility(View.GONE);
            findViewById(R.id.ll_sina_weibo).setVisibility(View.GONE);
            findViewById(R.id.ll_qq).setVisibility(View.GONE);
        }
        if (platforms != null) {
            for (String platformItem : platforms) {
                if (platformItem.equals("weixin")) {
                    // A single-entry list shares at once and returns, which skips
                    // updateSpaceVisibility; the dismiss is posted rather than called so the share
                    // starts first.
                    if (platforms.size() == 1) {
                        if (webShareParam.getShareType() == 1) {//小程序的情况
                            String miniProgramImageUrl = webShareParam.getMiniProgramPicurl();
                            String miniProgramTitle = webShareParam.getTitle();
                            String miniProgramPage = webShareParam.getMiniProgramPath();
                            llFaceToFace.post(this::dismissAfterMiniProgram);
                        } else {
                            platform = "weixin";

                            // Going through buildShareParams means the isPic rules still apply to
                            // this one-step share; webShareParam must be non-null here.
                            shareParams = buildShareParams();
                            shareParams.setFlag(0);
                            ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, (Activity) context, shareParams);
                            llFaceToFace.post(this::dismissAfterWechat);
                        }
                        return;
                    } else {
                        findViewById(R.id.ll_wx_haoyou).setVisibility(View.VISIBLE);
                    }
                } else if (platformItem.equals("qq")) {
                    if (platforms.size() == 1) {
                        platform = "qq";
                        shareParams = buildShareParams();
                        ShareManager.getInstance().share(ShareManager.SharePlatform.qq, (Activity) context, shareParams);
                        llFaceToFace.post(this::dismissAfterQq);
                        return;
                    } else {
                        llQq.setVisibility(View.VISIBLE);
                    }
                } else if (platformItem.equals("weixin_friend")) {
                    if (platforms.size() == 1) {
                        platform = "weixin_friend";
                        // Clicking the hidden entry runs onWechatFriendClick, which dismisses the
                        // dialog itself; the posted dismiss runs after it.
                        findViewById(R.id.ll_wx_pengyouquan).performClick();
                        llFaceToFace.post(this::dismissAfterWechatFriend);
                        return;
                    } else {
                        findViewById(R.id.ll_wx_pengyouquan).setVisibility(View.VISIBLE);
                    }
                } else if (platformItem.equals("sina")) {
                    if (platforms.size() == 1) {
                        platform = "sina";
                        // Built straight from webShareParam, so the picture URL is used as given,
                        // without the LOADIMAGE_URL prefix that fillShareParams adds.
                        ShareParams share = new ShareParams();
                        share.setText(webShareParam.getContent() + webShareParam.getLinkurl());
                        share.setImageUrl(webShareParam.getPicurl());
                        ShareManager.getInstance().share(ShareManager.SharePlatform.sinaweibo, (Activity) context, share);
                        llFaceToFace.post(this::dismissAfterSina);
                        return;
                    } else {
                        findViewById(R.id.ll_sina_weibo).setVisibility(View.VISIBLE);
                    }
                } else if (platformItem.equals("qzone")) {
                    if (platforms.size() == 1) {
                        platform = "qzone";
                        // Clicking the hidden entry runs onQzoneClick through the listener
                        // attached above.
                        findViewById(R.id.ll_qzone).performClick();
                        llFaceToFace.post(this::dismissAfterQzone);
                        return;
                    } else {
                        findViewById(R.id.ll_qzone).setVisibility(View.VISIBLE);
                    }
                } else if (platformItem.equals("sms")) {
                    if (platforms.size() == 1) {
                        platform = "sms";
                        // Simulates a click so that the SMS case of onViewClicked sets the key and
                        // closes the dialog.
                        llSms.performClick();
                        llFaceToFace.post(this::dismissAfterSms);
                        return;
                    } else {
                        findViewById(R.id.ll_sms).setVisibility(View.VISIBLE);
                    }
                } else if (platformItem.equals("face")) {
                    if (platforms.size() == 1) {
                        platform = "face";
                        llFaceToFace.performClick();
                        llFaceToFace.post(this::dismissAfterFace);
                        return;
                    } else {
                        findViewById(R.id.ll_face_to_face).setVisibility(View.VISIBLE);
                    }
                }
            }
            // Runs only for lists with two or more entries, since single-entry lists return inside
            // the loop.
            updateSpaceVisibility();
        }
    }


    /**
     * Web-supplied share data; null for the first two constructors, which sends the handlers to
     * their bitmap or fallback branches.
     */
    WebShareParam webShareParam;

    /**
     * initData assigns iconResId, so a value set here before initData runs is replaced.
     */
    public void setIcon(int iconResId) {
        this.iconResId = iconResId;
    }

    /**
     * Platform keys from the caller; order sets nothing, but size drives the single-entry shortcut
     * and the spacer layout.
     */
    List<String> platforms;
    /**
     * Starts true, so a handler that builds params with no platform list takes the upload path
     * when it reads this flag.
     */
    private boolean useImageShare = true;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_wx_haoyou)
    LinearLayout llWxHaoyou;
    @BindView(R.id.ll_wx_pengyouquan)
    LinearLayout llWxPengyouquan;
    @BindView(R.id.ll_face_to_face)
    LinearLayout llFaceToFace;
    @BindView(R.id.ll_qzone)
    LinearLayout llQqZone;
    @BindView(R.id.ll_sms)
    LinearLayout llSms;
    @BindView(R.id.ll_sina_weibo)
    LinearLayout llSinaWeibo;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    /**
     * The three spacers are shown or hidden by updateSpaceVisibility according to how many
     * platforms are listed.
     */
    @BindView(R.id.v_space_1)
    View vSpace1;
    @BindView(R.id.v_space_2)
    View vSpace2;
    @BindView(R.id.v_space_3)
    View vSpace3;
    /**
     * Second row of entries, hidden when four or fewer platforms are listed.
     */
    @BindView(R.id.ll_two)
    LinearLayout llTwo;
    /**
     * Put into the invite_code query parameter of shareUrl in initData; only the invite-code
     * constructor sets it.
     */
    private String inviteCode;
}
