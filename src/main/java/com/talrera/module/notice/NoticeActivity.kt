/*
 * Lists stored system notices, newest first, and adds notices that arrive while the screen is open
 * to the top of the list. initData clears the launcher badge and posts the integer 2027 on
 * EventBus. For guests it then only shows the empty-user layout. Otherwise it loads every Message
 * row from LitePal by descending id and binds them through an anonymous BaseQuickAdapter that has
 * an empty view. The two onEventMainThread handlers copy a single or group system message into a
 * new Message and insert it at position 0 of that same adapter, so the list and the handlers share
 * the adapter field.
 */
package com.talrera.module.notice

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrera.bean.Message
import com.talrera.guest.GuestHelper
import com.talrera.module.base.BaseKotlinActivity
import com.talrera.net.client.common.json.group.GroupSystemReq
import com.talrera.net.client.common.json.single.SingleSystemMessageReq
import com.talrera.util.APPUtils
import com.talrera.util.TransitionTime
import com.talrera.util.image.ImageUtil
import com.galdalor.rcl.R
import com.galdalor.rcl.databinding.NoticeActivityBinding
import de.greenrobot.event.EventBus
import me.leolin.shortcutbadger.ShortcutBadger
import org.litepal.LitePal

class NoticeActivity : BaseKotlinActivity<NoticeActivityBinding>() {
    val viewModule by viewModels<NoticeModule>()

    override fun getContentView(): Int = R.layout.notice_activity

    override fun initData() {
        ShortcutBadger.removeCount(this)
        sm.setStatusBarTintColor(resources.getColor(R.color.color_alpha0))
        setStatusBarWordColor(false)
        EventBus.getDefault().post(2027)

        requireBinding {
            this.titlebar.setTitle("系统消息")
            // In guest mode neither the list nor the adapter is set up; only the empty-user layout
            // becomes visible.
            if (GuestHelper.isGuestMode()) {
                llUserEmpty.visibility = View.VISIBLE
            } else {
                // Reads all rows at once; ordering by id descending puts the highest id first,
                // which matches the insert-at-top done by the event handlers.
                val findAll = LitePal.order("id desc").find(Message::class.java)
                rvShowMessages.layoutManager = LinearLayoutManager(this@NoticeActivity)
                adapter = object : BaseQuickAdapter<Message, BaseViewHolder>(
                        R.layout.item_show_message,
                        findAll
                ) {
                    // Both helper and item are nullable here; the apply blocks skip the whole
                    // binding when either one is null.
                    override fun convert(helper: BaseViewHolder?, item: Message?) {
                        helper?.apply {
                            item?.apply {

                                setText(R.id.title, subject)
                                setText(R.id.content, body)

                                // If transportTime does not parse as a Long, the exception is
                                // swallowed and the time text is cleared for this row.
                                try {
                                    helper.setText(
                                            R.id.time,
                                            TransitionTime.formartChatNoticeTime(transportTime.toLong(), false)
                                    )
                                } catch (e: Exception) {
                                    helper.setText(R.id.time, "")
                                }

                                val tvButton = helper.getView<TextView>(R.id.button)
                                val tvButtonIcon = helper.getView<TextView>(R.id.button_icon)
                                val picture = helper.getView<ImageView>(R.id.picture)
                                // TextUtils.isEmpty treats null and "" alike, so a message with no
                                // button text hides both the button and its icon.
                                if (TextUtils.isEmpty(this.button)) {
                                    tvButtonIcon.visibility = View.GONE
                                    tvButton.visibility = View.GONE
                                } else {
                                    tvButtonIcon.visibility = View.VISIBLE
                                    tvButton.visibility = View.VISIBLE
                                    tvButton.text = this.button
                                }

                                // In BaseQuickAdapter's holder, setGone(id, true) makes the view
                                // visible and false sets it to GONE. With a picture URL the image
                                // is shown and the body text is hidden; without one, only the body
                                // text is shown.
                                if (!TextUtils.isEmpty(this.picture)) {
                                    helper.setGone(R.id.picture, true)
                                    helper.setGone(R.id.content, false)
                                    ImageUtil.loadImg(picture, this.picture)
                                } else {
                                    helper.setGone(R.id.picture, false)
                                    helper.setGone(R.id.content, true)
                                }

                                // A view keeps a single click listener, so each bind replaces the
                                // one left on a recycled row. A tap does nothing when buttonUrl is
                                // null or empty; otherwise the URL is passed to APPUtils.dealUrl.
                                tvButton.setOnClickListener {
                                    if (!TextUtils.isEmpty(this.buttonUrl)) {

                                        APPUtils.dealUrl(this@NoticeActivity, this.buttonUrl)

                                    }
                                }
                            }
                        }
                    }


                }
                rvShowMessages.adapter = adapter
                // The adapter shows this view when it has no rows, for example when the LitePal
                // query returns nothing.
                val empty = View.inflate(this@NoticeActivity, R.layout.empty_room, null)
                val ivEmpty = empty.findViewById<ImageView>(R.id.iv_empty)
                val tvEmpty = empty.findViewById<TextView>(R.id.tv_empty)
                ivEmpty?.setImageResource(R.drawable.notice_empty)
                tvEmpty?.text = "暂无消息"
                adapter.setEmptyView(empty)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Assigned only in the non-guest branch of initData and read by both event handlers.
     */
    lateinit var adapter: BaseQuickAdapter<Message, BaseViewHolder>

    companion object {
        fun start(context: Context) {
            val it = Intent(context, NoticeActivity::class.java)
            context.startActivity(it)
        }
    }

    /**
     * Under greenrobot EventBus naming, a method called onEventMainThread receives posted events
     * of its parameter type on the main thread. A null event is ignored. Otherwise the message is
     * copied field by field, with the id converted to Long, and inserted at position 0 so it sits
     * at the top like the id-descending list.
     */
    fun onEventMainThread(sigle: SingleSystemMessageReq?) {
        if (sigle != null) {
            val messageNotication = Message()
            messageNotication.body = sigle.body
            messageNotication.button = sigle.button
            messageNotication.buttonUrl = sigle.buttonUrl
            messageNotication.subject = sigle.subject
            messageNotication.picture = sigle.picture
            messageNotication.systemMessageType = sigle.systemMessageType
            messageNotication.id = sigle.id.toLong()
            messageNotication.from = sigle.from
            messageNotication.to = sigle.to
            messageNotication.transportTime = sigle.transportTime
            adapter.addData(0, messageNotication)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Same mapping as the single-message handler, for group system messages; this method adds the
     * row to the adapter only and never calls a save on it.
     */
    fun onEventMainThread(group: GroupSystemReq?) {
        if (group != null) {
            val messageNotication = Message()
            messageNotication.body = group.body
            messageNotication.button = group.button
            messageNotication.buttonUrl = group.buttonUrl
            messageNotication.subject = group.subject
            messageNotication.picture = group.picture
            messageNotication.systemMessageType = group.systemMessageType
            messageNotication.id = group.id.toLong()
            messageNotication.from = group.from
            messageNotication.to = group.to
            messageNotication.transportTime = group.transportTime
            adapter.addData(0, messageNotication)
            adapter.notifyDataSetChanged()
        }
    }
}
