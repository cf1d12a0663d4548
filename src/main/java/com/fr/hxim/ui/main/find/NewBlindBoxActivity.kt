/*
 * Lets the user publish a blind box by choosing a price tier, up to five photos, a city, an age
 * and a declaration text, then paying. processLogic wires up the price strip, the photo grid and
 * the buttons, and getNetData replaces the tier list with the server's and preselects the first
 * tier. Photos picked in the gallery come back through onActivityResult and are uploaded one by
 * one. Each successful upload appends its public URL to paths, which feeds both the photo grid and
 * summit(). summit() joins paths with the form fields and hands them, with the selected tier, to a
 * payment dialog.
 */
package com.fr.hxim.ui.main.find

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import java.util.UUID
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.DeviceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fr.hxim.R
import com.fr.hxim.adapter.BoxPriceAdapter
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.bean.BoxItemBean
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.contact.PayDialogFragment
import com.fr.hxim.ui.main.find.friendcircle.pushcircle.adapter.AlbumAdapter
import com.fr.hxim.util.AccountUtils
import com.fr.hxim.util.ossoperator.OSSOperUtils
import com.fr.hxim.util.utilcode.ToastUtils
import com.lljjcoder.city_20170724.CityPickerView
import com.lljjcoder.city_20170724.bean.CityBean
import com.lljjcoder.city_20170724.bean.DistrictBean
import com.lljjcoder.city_20170724.bean.ProvinceBean
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

class NewBlindBoxActivity : BaseActivity() {
    override fun loadViewLayout() {
        setContentView(R.layout.activity_new_blind_box)
    }

    /**
     * Starts empty and is replaced wholesale in getNetData, so the item click listener and
     * summit() only see server tiers after that reassignment.
     */
    private var list: MutableList<BoxItemBean> = ArrayList()
    private lateinit var adapter: BoxPriceAdapter
    /**
     * Holds the URLs of uploaded photos in the order their uploads succeed, not local file paths;
     * it is passed to albumAdapter and later joined by summit().
     */
    private var paths = mutableListOf<String>()
    override fun processLogic() {
        setActivityTitle("发布交友盲盒");
        adapter = BoxPriceAdapter(list, 0)
        albumAdapter = AlbumAdapter(paths, context, 1)
        // Clears every flag and then sets only the tapped one, so a single tier stays selected for
        // summit() to read.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            for (bean in list) {
                bean.is_selected = false
            }
            list[position].is_selected = true
            adapter.notifyDataSetChanged()
        }
        var layoutManager = LinearLayoutManager(context)
        // Price tiers scroll sideways in one row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        findViewById<RecyclerView>(R.id.rv).setLayoutManager(layoutManager)
        findViewById<RecyclerView>(R.id.rv).adapter = adapter;
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {

        }
        // The city field is filled by the picker's selection rather than by typing alone.
        findViewById<EditText>(R.id.tv_city).setOnClickListener {
            chooseCity()
        }
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            summit()
        }

        findViewById<RecyclerView>(R.id.rv_photo).setAdapter(albumAdapter);
        findViewById<RecyclerView>(R.id.rv_photo).setLayoutManager(GridLayoutManager(context, 3))
        // Only the delete icon is handled, and the photo at the tapped position is removed from
        // paths.
        albumAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (view.id) {
                    R.id.imgV_delete -> {
                        paths.removeAt(position)
                        // Back below the limit: show the add button again
                        if (paths.size == 4) {
                            addFootView()
                        }
                        albumAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
        // Adds the add-photo tile once at start, when paths is still empty and below the limit.
        addFootView()

    }

    override fun getNetData() {
        super.getNetData()
        val params = HttpParams()
        // The response replaces list, and its first entry is preselected so summit() has a tier
        // even if the user never taps one; an empty response leaves nothing selected.
        OkGoRequest.post("https://blindbox-api.example/blind/select", context, params, object : JsonCallback<LazyResponse<MutableList<BoxItemBean>>>(context, false) {
            override fun onSuccess(response: Response<LazyResponse<MutableList<BoxItemBean>>>) {
                list = response.body().data
                if (list.size > 0) {
                    list.get(0).is_selected = true
                }
                adapter.setNewData(list)
            }
        })
    }

    /**
     * Builds the add-photo tile and attaches it as albumAdapter's footer. It is square, one third
     * of the screen width minus 210 px: on a 1080 px wide screen that gives (1080 - 210) / 3 = 290
     * px, with a 14 px margin on each side.
     */
    private fun addFootView() {
        val footView = layoutInflater.inflate(R.layout.item_image_pick, null)
        val mImageView = footView.findViewById<View>(R.id.imgView) as ImageView
        val delImg = footView.findViewById<View>(R.id.imgV_delete) as ImageView
        delImg.visibility = View.GONE
        val wm = getSystemService("window") as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        val width: Int = outMetrics.widthPixels
        val params = mImageView.layoutParams as FrameLayout.LayoutParams
        params.width = (width - 5 * 42) / 3
        params.height = params.width
        params.setMargins(14, 14, 14, 14)
        mImageView.layoutParams = params
        mImageView.setImageResource(R.mipmap.ic_group_add)
        mImageView.setOnClickListener {
            // Only the remaining slots may be picked: with 2 photos held, maxSelectNum is 5 - 2 =
            // 3. Images are compressed, with no camera option and no crop.
            if (paths.size < maxImgCount) {
                PictureSelector.create(this@NewBlindBoxActivity).openGallery(PictureMimeType.ofImage()).maxSelectNum(maxImgCount - paths.size)
                    .enableCrop(false).withAspectRatio(1, 1).compress(true).isCamera(false).cropCompressQuality(60).minimumCompressSize(200)
                    .forResult(PictureConfig.CHOOSE_REQUEST)
            } else {
                ToastUtils.showShort("最多上传" + maxImgCount + "张图片!")
            }
        }
        albumAdapter.addFooterView(footView)
    }

    private lateinit var albumAdapter: AlbumAdapter

    /**
     * Photo limit, checked against paths.size when opening the gallery, after each upload, and in
     * the delete handler.
     */
    var maxImgCount = 5
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // CHOOSE_REQUEST must match the request code passed to forResult above.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Each compressed file is uploaded separately, and the grid only changes when that
            // upload's success callback adds its URL.
            for (localMedia in PictureSelector.obtainMultipleResult(data)) {
                val imagePath = localMedia.compressPath
                upload(imagePath)
            }
        }
    }


    private fun chooseCity() {
        // Picker shows only provinces and cities, starting at a preset position.
        val cityPicker = CityPickerView.Builder(this)
            .textSize(20)
            .title("地址选择")
            .province("山东")
            .city("临沂")
            .textColor(Color.parseColor("#000000"))
            .confirTextColor("#000000")
            .provinceCyclic(true)
            .cityCyclic(false)
            .districtCyclic(false)
            .visibleItemsCount(7)
            .itemPadding(10)
            .onlyShowProvinceAndCity(true)
            .build()
        cityPicker.setOnCityItemClickListener(object : CityPickerView.OnCityItemClickListener {
            override fun onSelected(provinceBean: ProvinceBean, cityBean: CityBean, districtBean: DistrictBean) {
                // Province and city names are joined with no separator and written into the city
                // field, which summit() later reads.
                findViewById<EditText>(R.id.tv_city).setText(provinceBean.name + cityBean.name)
            }

            override fun onCancel() {

            }
        })
        cityPicker.show()

    }

    /**
     * Joins the photo URLs with commas: two photos give "a,b", and no photos give an empty string.
     */
    private fun summit() {
        var ossPath = ""
        for (path in paths) {
            if (ossPath.length > 0) {
                ossPath += ","
            }
            ossPath += path
        }
        // Age and declaration are read as typed, with no checks here.
        val old_min = findViewById<EditText>(R.id.et_age).text.toString()
        val blind_body = findViewById<EditText>(R.id.et_declaration).text.toString()

        val ad : String =  findViewById<EditText>(R.id.tv_city).text.toString()

        // Only the first selected tier is used; if none is selected, no dialog opens and nothing
        // happens.
        for (bean in list) {
            if (bean.is_selected) {
                val price = bean.into_price
                val product_id = bean.id
                val dialog = PayDialogFragment.newInstance(price, "7",product_id,ossPath, old_min,blind_body,ad)
                // The activity closes when the dialog's dismiss listener fires.
                dialog.setOnDismissListener {
                    finish()
                }
                dialog.show(supportFragmentManager, "myAlert")
                break
            }
        }

    }

    /**
     * Object key under the user's folder; getUser() must return non-null or the !! throws.
     */
    private fun upload(imagePath: String) {
        val uuid = DeviceUtils.getAndroidID()
        val currentTime = System.currentTimeMillis().toString()
        // Key combines the user name, the current millisecond time, the device's Android ID and a
        // random UUID.
        val ossPath = "hxuser/" + AccountUtils.getUser()!!.user_name + "/box/" + currentTime + uuid + UUID.randomUUID().toString() + ".jpg"
        OSSOperUtils.newInstance(this).putObjectMethod(ossPath, imagePath, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                // paths holds the public URL, not the local file, since summit() sends these
                // values.
                // List and adapter changes are posted to the main thread because the upload
                // callback may arrive on another.
                runOnUiThread {
                    paths.add("https://media-bucket.example/" + ossPath)
                    albumAdapter.notifyDataSetChanged()
                    // At five photos the add tile is removed, so the gallery can only be reopened
                    // after a delete puts the tile back.
                    if (maxImgCount == paths.size) {
                        albumAdapter.removeAllFooterView()
                    }
                }

            }

            override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {

            }

        })
    }

}
