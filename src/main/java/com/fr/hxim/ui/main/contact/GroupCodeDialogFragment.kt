/*
 * Renders emChatId as a QR code in a dialog and lets the user save or share a snapshot of the
 * card. newInstance stores the id in the arguments, and onViewCreated reads it back, draws the
 * code and wires the save and share buttons. Both actions turn ll_share into a white-backed bitmap
 * through loadBitmapFromView. Save writes it as a PNG to external storage and then registers the
 * file with MediaStore. Share hands it to ShareAction and closes the dialog.
 */
package com.fr.hxim.ui.main.contact

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import com.fr.hxim.R
import com.fr.hxim.util.utilcode.ToastUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.uuzuche.lib_zxing.activity.CodeUtils
import kotlinx.android.synthetic.main.dialog_group_code.*
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.Calendar

class GroupCodeDialogFragment : BaseDialogFragment() {
    companion object {
        /**
         * Passing the id through arguments lets it survive when the framework recreates the
         * fragment.
         */
        fun newInstance(emChatId:String): GroupCodeDialogFragment {
            val fragment = GroupCodeDialogFragment()
            val args = Bundle()
            args.putString("emChatId", emChatId)
            fragment.setArguments(args)
            return fragment
        }
    }
    var emChatId:String=""
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument yields an empty string, which is still encoded.
        emChatId=arguments?.getString("emChatId")?:""
        getGroupQrCode()
        iv_save.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                save()
            }
        })

        iv_share.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                share()
            }
        })

    }

    /**
     *    创建二维码
     */
    private fun getGroupQrCode() {
        // Encodes the raw id at 200 by 200 pixels.
        val bitmap = CodeUtils.createImage(emChatId, 200, 200,null)
        iv_qr_code.setImageBitmap(bitmap)
    }

    /**
     *    保存到相册
     */
    private fun save(){
        val view:View=ll_share
        val bitmap = loadBitmapFromView(view)
        var saveBitmap: String = ""
        try {
            // Throwing sends an unmounted storage state to the outer catch, so it shows the same
            // failure toast as a file error.
            if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                throw Exception("创建文件失败!")
            }
            val state = Environment.getExternalStorageDirectory()
            val calendar = Calendar.getInstance()
            // The millisecond timestamp prefix gives each save its own file name, so earlier saves
            // aren't overwritten.
            val filename = calendar.timeInMillis.toString() + "QrCode.png"
            val file = File(state, filename)
            val outputStream = FileOutputStream(file)
            saveBitmap = file.absolutePath
            try {
                // PNG is lossless, so Android ignores the quality value of 90.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream)
                outputStream.flush()
                outputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showShort("保存失败")
            }
        } catch (e: Exception) {
            saveBitmap = ""
            e.printStackTrace()
            ToastUtils.showShort("保存失败")
        }

        // The snapshot is used only for the file write, so it is freed before the gallery step.
        bitmap?.recycle()


        try {
            val cr = activity?.getContentResolver()
            val calendar = Calendar.getInstance()
            // Copies the saved file into the gallery under a new timestamped title; an unreadable
            // path raises FileNotFoundException.
            MediaStore.Images.Media.insertImage(cr, saveBitmap, "${calendar.timeInMillis}GroupQrCode.png", null)
            ToastUtils.showShort("保存成功")
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            ToastUtils.showShort("保存失败")
        }
    }

    /**
     * Temporarily lays the view out at the origin so it draws at the bitmap's top-left, then
     * restores its bounds from the saved left and top, which w and h hold. The view must already
     * be laid out, since createBitmap rejects a zero width or height.
     */
    private fun loadBitmapFromView(v: View): Bitmap {
        val w = v.getLeft()
        val h = v.getTop()
        val width = v.getWidth()
        val height = v.getHeight()
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)

        c.drawColor(Color.WHITE)
        /** 如果不设置canvas画布为白色，则生成透明  */

        v.layout(0, 0, width, height)
        v.draw(c)
        v.layout(w, h, w + width, h + height)
        return bmp
    }

    private fun share(){
        val view:View =ll_share
        val bitmap = loadBitmapFromView(view)
        val image = UMImage(context, bitmap)
        // Only the two listed targets are offered, and the dialog closes as soon as the share
        // panel opens.
        ShareAction(activity).withMedia(image).setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE).open()
        dismiss()
    }
    override fun getContentLayout(): Int {
        return R.layout.dialog_group_code
    }

}
