/*
 * Shows the details of one transfer, fetched from the server by its id, and lets the receiving
 * side accept it or send it back. processLogic reads the intent extras, wires the two buttons,
 * starts the detail request and prepares a sound. The detail callback then fills the views from
 * the returned status and isSelf. Accepting plays the sound, posts event 35 with the message id
 * and closes the screen; returning asks for confirmation first and posts the same event tagged
 * "isRefuse". onDestroy releases the player.
 */
package com.fr.hxim.ui.main.transfer

import android.annotation.SuppressLint
import android.content.res.AssetFileDescriptor
import android.media.AudioManager
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.bean.TransferInfoBean
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.util.EventBusUtils
import com.hyphenate.chat.EMClient
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.mylhyl.circledialog.CircleDialog

import java.io.IOException

class TransferDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * Sent as "xs_id" in all three requests; getStringExtra replaces the empty default with null
     * when the extra is missing.
     */
    private var transferId: String? = ""
    /**
     * Passed in the event posted after an accept or a return.
     */
    private var messageId: String? = ""
    /**
     * Prepared once in buildMediaPlayer and started only after a successful accept; null when
     * preparation failed or after onDestroy.
     */
    var mediaPlayer : MediaPlayer? = null
    /**
     * "1" selects the sender-side labels and hides the action buttons; any other value, including
     * the "0" fallback, is treated as the receiving side.
     */
    private var isSelf: String? = "0"

    override fun loadViewLayout() {
        setContentView(R.layout.activity_transfer_detail)
    }

    override fun processLogic() {
        setActivityTitle("转账详情")
        transferId = intent.getStringExtra("transferId")
        messageId = intent.getStringExtra("messageId")
        isSelf = intent.getStringExtra("isSelf")?:"0"
        findViewById<TextView>(R.id.tv_sure).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_return).setOnClickListener(this)
        // The detail request is only queued here, so its callback runs after buildMediaPlayer
        // below has already finished.
        getAmountList()
        buildMediaPlayer()
    }

    private fun buildMediaPlayer() {
        mediaPlayer = MediaPlayer()
        // The stream type is set before setDataSource, while the player is still idle.
        mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
        try {
            val afd: AssetFileDescriptor =
                resources.openRawResourceFd( R.raw.open_gift)!!

            // The finally block closes the asset descriptor whether or not setDataSource throws.
            try {
                mediaPlayer!!.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength())
            } finally {
                afd.close()
            }
            mediaPlayer!!.setVolume(0.1f, 200f)
            // Preparing synchronously here means getAmount can call start directly.
            mediaPlayer!!.prepare()
        } catch (ex: IOException) {
            // Only IOException is caught here. The native player is released and the field is
            // cleared.
            mediaPlayer!!.release()
            mediaPlayer = null
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.let {
            // A still-playing sound is released from its completion listener so it is not cut off;
            // otherwise the player is released at once. Either way the field is cleared, so no
            // later accept can start it.
            if (it.isPlaying) it.setOnCompletionListener { p -> p.release() } else it.release()
        }
        mediaPlayer = null
    }

    override fun onClick(v: View) {
        // Only tv_sure and tv_return are registered in processLogic, so those two branches are the
        // ones reached from this screen's setup.
        when (v.id) {
            com.furao.taowoshop.R.id.iv_back -> finish()
            com.furao.taowoshop.R.id.tv_sure -> {
                getAmount()
            }
            com.furao.taowoshop.R.id.tv_return -> {
                returnAmount()
            }
        }
    }

    private fun getAmountList() {
        val params = HttpParams()
        params.put("xs_id", transferId)
        OkGoRequest.post<LazyResponse<TransferInfoBean>>(
            "https://server.example/pay/transferInfo",
            this, params, object : JsonCallback<LazyResponse<TransferInfoBean>>(context, true) {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(response: Response<LazyResponse<TransferInfoBean>>) {
                    super.onSuccess(response)
                    val data = response.body().data
                    findViewById<TextView>(R.id.tv_price).text = response.body().data.amount
                    // status: 0 = waiting, 1 = received, 2 = returned
                    when {
                        // Only a pending transfer shows the accept button and the return row, and
                        // only for the receiving side; statuses 1 and 2 leave their visibility as
                        // the layout defines it.
                        data.status == 0 -> {
                            if (isSelf == "0") {
                                findViewById<TextView>(R.id.tv_sure).visibility = View.VISIBLE
                                findViewById<LinearLayout>(R.id.ll_return).visibility = View.VISIBLE
                            }
                            if (isSelf == "1") {
                                findViewById<TextView>(R.id.tv_status).text = "待收款"
                            } else {
                                findViewById<TextView>(R.id.tv_status).text = "待你收款"
                            }
                            findViewById<ImageView>(R.id.iv_state).setImageDrawable(resources.getDrawable(R.mipmap.ic_transfer_close))
                        }
                        data.status == 1 -> {
                            if (isSelf == "1") {
                                findViewById<TextView>(R.id.tv_status).text = "已收款"
                            } else {
                                findViewById<TextView>(R.id.tv_status).text = "你已收款"
                            }
                            // The received-time row is shown only when add_time is present.
                            if (data.add_time != null) {
                                findViewById<RelativeLayout>(R.id.rl_time_got).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tv_time_got).text = data.add_time
                            }
                            EMClient.getInstance().chatManager()
                            findViewById<ImageView>(R.id.iv_state).setImageDrawable(resources.getDrawable(R.mipmap.ic_transfer_open))
                        }
                        data.status == 2 -> {
                            if (isSelf == "1") {
                                findViewById<TextView>(R.id.tv_status).text = "已退回"
                            } else {
                                findViewById<TextView>(R.id.tv_status).text = "你已退回"
                            }
                            findViewById<ImageView>(R.id.iv_state).setImageDrawable(resources.getDrawable(R.mipmap.ic_transfer_info_return))
                        }
                    }
                    // These two fields are set for every status. For a status outside 0–2 no
                    // branch runs, and the label and icon keep their layout values.
                    findViewById<TextView>(R.id.tv_describe).text = data.describe
                    findViewById<TextView>(R.id.tv_time).text = data.add_time
                }

                override fun onError(response: Response<LazyResponse<TransferInfoBean>>) {
                    super.onError(response)
                    // A failed detail request closes the screen, so the buttons are never used
                    // with missing data.
                    finish()
                }
            })
    }

    private fun getAmount() {
        val params = HttpParams()
        params.put("xs_id", transferId)
        OkGoRequest.post<LazyResponse<Void>>(
            "https://server.example/pay/transferClick",
            this, params, object : JsonCallback<LazyResponse<Void>>(context, true) {
                override fun onSuccess(response: Response<LazyResponse<Void>>) {
                    super.onSuccess(response)
                    // The safe call skips the sound when preparation failed, but the event and
                    // finish still run.
                    mediaPlayer?.start()
                    // Event 35 with an empty third argument marks an accept; returnAmount posts
                    // the same code with "isRefuse".
                    EventBusUtils.post(EventBusUtils.EventMessage(35,messageId,""))
                    finish()
                }
            })
    }

    private fun returnAmount() {
        // The dialog cannot be dismissed by touch or back, so it closes only through one of its
        // buttons, and only the positive one sends a request.
        CircleDialog.Builder(this)
            .setCanceledOnTouchOutside(false)
            .setCancelable(false)
            .setText("确定要退回吗?")
            .setNegative("取消", null)
            .setPositive("确定", object : View.OnClickListener {
                override fun onClick(v: View) {
                    val params = HttpParams()
                    params.put("xs_id", transferId)
                    OkGoRequest.post<LazyResponse<Void>>(
                        "https://server.example/pay/transferBack",
                        this@TransferDetailActivity, params, object : JsonCallback<LazyResponse<Void>>(context, true) {
                            override fun onSuccess(response: Response<LazyResponse<Void>>) {
                                super.onSuccess(response)
                                EventBusUtils.post(EventBusUtils.EventMessage(35,messageId,"isRefuse"))
                                ToastUtil.showToast("退回成功")
                                // The screen closes only after the server confirms the return, and
                                // the toast is shown first.
                                finish()
                            }
                        })
                }
            }).show()
    }
}
