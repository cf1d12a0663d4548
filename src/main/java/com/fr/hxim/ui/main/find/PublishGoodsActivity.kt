/*
 * Activity screen for publishing a goods listing with up to nine photos, a title, a price and a
 * description. Each photo picked from the gallery is uploaded to OSS, and its public URL is
 * appended to paths. AlbumAdapter shows paths in a three-column grid with an "add" footer tile.
 * The commit button posts the comma-joined URLs with the form text and closes the screen on
 * success. The paths list is shared by the adapter, the footer, the upload callbacks and the
 * submit step, so processLogic must create albumAdapter before addFootView attaches the footer to
 * it.
 */
package com.fr.hxim.ui.main.find

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.DeviceUtils
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.find.friendcircle.pushcircle.adapter.AlbumAdapter
import com.fr.hxim.util.AccountUtils
import com.fr.hxim.util.ossoperator.OSSOperUtils
import com.fr.hxim.util.utilcode.ToastUtils
import com.hyphenate.easeui.widget.font.TextViewJCG
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

class PublishGoodsActivity : BaseActivity() {
    override fun loadViewLayout() {
        setContentView(R.layout.activity_publish_goods)
    }

    override fun processLogic() {
        setActivityTitle("发布商品")
        // paths is handed to the adapter, and every later change to paths is followed by
        // notifyDataSetChanged so the grid redraws.
        albumAdapter = AlbumAdapter(paths, context, 1)
        findViewById<RecyclerView>(R.id.rv_photo).adapter = albumAdapter
        findViewById<RecyclerView>(R.id.rv_photo).layoutManager = GridLayoutManager(context, 3)
        albumAdapter.setOnItemChildClickListener { adapter, view, i ->
            if (view.id == R.id.imgV_delete) {
                paths.removeAt(i)
                // The footer is removed once paths reaches nine, so it is re-added only when a
                // delete drops the count from 9 to 8; deleting from 8 to 7 adds no second footer.
                if (paths.size == 8) addFootView()
                albumAdapter.notifyDataSetChanged()
            }
        }
        findViewById<TextViewJCG>(R.id.tv_commit).setOnClickListener {
            summit()
        }
        // The add tile is attached last, after the adapter and layout manager exist, so it sits
        // after the image items.
        addFootView()
    }

    private fun summit() {
        var images = ""
        // Builds a comma-separated list, e.g. ["a","b"] gives "a,b"; with no photos, images stays
        // empty and is still sent.
        for (i in paths) {
            if (images.isNotEmpty()) images += ","
            images += i
        }
        var title = findViewById<EditText>(R.id.et_title).text.toString()
        var price = findViewById<EditText>(R.id.et_price).text.toString()
        var content = findViewById<EditText>(R.id.et_content).text.toString()
        var params = HttpParams()
        params.put("name", title)
        params.put("price", price)
        params.put("descript", content)
        params.put("images", images)
        // The form values are sent as typed, with no checks in this method; only a successful
        // response closes the activity.
        OkGoRequest.post<LazyResponse<Void>>("https://shop-api.example/blind/into", this, params, object : JsonCallback<LazyResponse<Void>>(context, true) {
            override fun onSuccess(response: Response<LazyResponse<Void>>) {
                super.onSuccess(response)
                finish()
            }
        })
    }

    private lateinit var albumAdapter: AlbumAdapter
    var type: Int = 0
    var p: Int = 1
    var chooseType = 1
    private var paths = mutableListOf<String>()
    /**
     * This single cap drives the picker's selection limit, the footer removal after uploads and
     * the limit toast.
     */
    var maxImgCount = 9;
    /**
     * Called once per selected image, so several uploads may run at once. The !! on getUser throws
     * if no user is returned.
     */
    private fun upload(imagePath: String) {
        val imId = DeviceUtils.getAndroidID()
        val time = System.currentTimeMillis().toString()
        // Object key is "hxuser/<user_name>/box/" plus the millisecond time, the Android ID and a
        // random UUID; the same key is used in the public URL added to paths.
        val ossName = "hxuser/" + AccountUtils.getUser()!!.user_name + "/box/" + time + imId + java.util.UUID.randomUUID().toString() + ".jpg"
        OSSOperUtils.newInstance(this).putObjectMethod(ossName, imagePath, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                // Paths are appended in upload completion order, which may differ from selection
                // order.
                // The OSS callback may arrive off the main thread, so list and adapter updates are
                // posted to the UI thread.
                runOnUiThread(Runnable {
                    paths.add("https://goods-images.example/" + ossName)
                    albumAdapter.notifyDataSetChanged()
                    // The exact equality removes the footer when the ninth URL arrives, so no
                    // further picks can start from the grid.
                    if (maxImgCount == paths.size) {
                        albumAdapter.removeAllFooterView()
                    }
                })
            }

            // A failed upload only shows a toast; nothing is added to paths, so the user must pick
            // that image again.
            override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                runOnUiThread(Runnable {
                    ToastUtils.showShort("上传失败")
                })
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // CHOOSE_REQUEST is the request code passed to forResult in addFootView, so only that picker's result
        // is handled here.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            val selectList = PictureSelector.obtainMultipleResult(data)
            for (i in selectList) {
                // compressPath is used because the picker is opened with compress(true).
                val imagePath = i.compressPath
                upload(imagePath)
            }
        }

    }

    private fun addFootView() {
        val footView = layoutInflater.inflate(R.layout.item_image_pick, null)
        val imgv = footView.findViewById<View>(R.id.imgView) as ImageView
        val deleteImgV = footView.findViewById<View>(R.id.imgV_delete) as ImageView
        deleteImgV.visibility = View.GONE
        val manager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(outMetrics)
        val width = outMetrics!!.widthPixels
        val layoutParams = imgv.layoutParams as FrameLayout.LayoutParams
        // Tile width is one third of the screen after subtracting 210 px; e.g. 1080 px wide gives
        // (1080 - 210) / 3 = 290 px. Height equals width, so the tile is square.
        layoutParams.width = (width - 3 * 5 * 14) / 3
        layoutParams.height = layoutParams.width
        layoutParams.setMargins(14, 14, 14, 14)
        imgv.layoutParams = layoutParams
        imgv.setImageResource(R.mipmap.ic_group_add)
        imgv.setOnClickListener {
            // The picker allows only the remaining slots, e.g. 4 existing photos gives
            // maxSelectNum(5).
            if (paths.size < maxImgCount)
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(maxImgCount - paths.size)
                        .enableCrop(false)
                        .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .compress(true)
                        .isCamera(false)
                        .cropCompressQuality(60)// 裁剪压缩质量
                        .minimumCompressSize(200)
                        .forResult(PictureConfig.CHOOSE_REQUEST)
            else {
                ToastUtils.showShort("最多上传" + maxImgCount + "张图片!")
            }
        }
        albumAdapter.addFooterView(footView)
    }
}
