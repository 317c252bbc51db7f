/*
 * Screen for editing the user's nickname. The incoming "nick" extra fills the field, edits are
 * tracked in currentNick, and the save button runs local checks before a network update. Saving
 * returns the new nick through the activity result, either at once when it is unchanged or after
 * the server answers 200, in which case the shared account is updated and posted on the event bus.
 * The save button is enabled only while the field holds text.
 */
package com.talrera.module.myinfo.personalinfo;

import com.galdalor.rcl.R;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.talrera.bean.BaseBean;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;
import com.talrera.util.ACache;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;

import de.greenrobot.event.EventBus;

public class MyNickActivity extends BaseActivity {


    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.titlebar)
    NewTitleBar titlebar;
    @BindView(R.id.bn_save)
    TextView bnSave;

    /**
     * Trimmed field text, written only by the bound text-change callback; every save check reads
     * it rather than the EditText.
     */
    private String currentNick;
    /**
     * Nick passed in by the caller; it is compared with currentNick so an unchanged name skips the
     * request.
     */
    private String originalNick;

    private String[] sensitiveWords;

    /**
     * Reads a comma-separated list from the cache, so "a,b" becomes ["a","b"]; when nothing is
     * cached the array stays null and the word check in onViewClicked is skipped.
     */
    private void loadSensitiveWords() {
        String words = ACache.get(App.mContext).getAsString("save_sensitive_world");
        if (!TextUtils.isEmpty(words)) {
            sensitiveWords = words.split(",");
        }
    }


    /**
     * Despite its name this runs on each text change, as wired by the view binding, so currentNick
     * follows the field as the user types.
     */
    @OnTextChanged(value = R.id.et_name,callback = OnTextChanged.Callback.TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        currentNick = s.toString().trim();
    }

    @Override
    protected void initData() {
        titlebar.setTitle("昵称");
        sm.setStatusBarTintColor(getResources().getColor(R.color.white));
        setStatusBarWordColor(false);

        originalNick = getIntent().getStringExtra("nick");
        if(!TextUtils.isEmpty(originalNick)){
            etName.setText(originalNick);
            // Puts the cursor after the prefilled text.
            etName.setSelection(etName.length());
        }
        loadSensitiveWords();

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length()>0) {
                    bnSave.setEnabled(true);
                } else {
                    bnSave.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The watcher only fires on later edits, so the button state is set once here for the
        // prefilled text.
        if (etName.getText().toString().length()>0){
            bnSave.setEnabled(true);
        }else {
            bnSave.setEnabled(false);
        }
    }


    @OnClick(R.id.bn_save)
    public void onViewClicked() {
        if (TextUtils.isEmpty(currentNick)) {
            ToastUtil.showToast(this, getString(R.string.nick_cannot_be_empty));
            return;
        }

        // Length is counted on the trimmed text in chars: "a" fails, "ab" and a 25-char name pass,
        // and 26 chars fail.
        if (currentNick.length() < 2 || currentNick.length() > 25) {
            ToastUtil.showToast(this, getString(R.string.nick_size));
            return;
        }

        // An unchanged nick is returned as success without calling the server.
        if (TextUtils.equals(originalNick,currentNick)) {
            Intent intent = new Intent();
            intent.putExtra("nick", currentNick);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        if(sensitiveWords != null && sensitiveWords.length > 0) {
            String temp = currentNick;
            for (int i = 0; i < sensitiveWords.length; i++) {
                // Substring match, so a listed word appearing anywhere in the nick blocks it.
                if(temp.contains(sensitiveWords[i])) {
                    ToastUtil.showToast(this, "该昵称存在敏感词，不可使用哦～");
                    return;
                }
            }
        }

        showLoadingProgress();
        App.retrofit.create(MyNickModel.class).modifyNick(App.myAccount.data.sessionId,
                currentNick).enqueue(new NetCallback<>(new BaseCallBack<BaseBean>() {
            @Override
            public void onResult(BaseBean data, int code) {
                // A null body only hides the progress; a non-200 code shows the server message and
                // keeps the screen open.
                if (data != null) {
                    dismissProgress();
                    if (data.code == 200) {
                        // The shared account is changed before it is posted, so event subscribers
                        // see the new nick.
                        App.myAccount.data.setUserNick(currentNick);
                        Intent intent = new Intent();
                        intent.putExtra("nick", currentNick);
                        setResult(RESULT_OK, intent);
                        EventBus.getDefault().post(App.myAccount);
                        ToastUtil.showToast(MyNickActivity.this, "保存成功");
                        finish();
                    } else
                        ToastUtil.showToast(MyNickActivity.this, data.msg);

                } else dismissProgress();
            }
        }));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_nick;
    }


}
