/*
 * Shows a user's QR card, built from intent extras, and lets the user save it as an image or open
 * a share dialog. processLogic fills the name and ID texts, loads the avatar and renders the
 * qrCode string into a QR bitmap. The save button first asks for storage permissions. It then
 * hides the save and share buttons while the ll_info layout is drawn into a bitmap by
 * loadBitmapFromView. That bitmap is written as a PNG to the external storage root and registered
 * with the system image gallery. The share button only opens ShareDialogFragment.
 */
package com.fr.hxim.ui.main.mine.qrcode

import android.Manifest
import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Environment
import android.provider.MediaStore
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.ui.main.contact.ShareDialogFragment
import com.fr.hxim.util.XImage
import com.fr.hxim.util.utilcode.ToastUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uuzuche.lib_zxing.activity.CodeUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.Calendar

class MyQRCodeActivity : BaseActivity() {
    /**
     * Both storage permissions are requested together; the subscriber below gets a single Boolean
     * that is true only when every one of them is granted.
     */
    var perms = arrayOf<String>(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    override fun loadViewLayout() {
        setContentView(R.layout.activity_my_q_r_code)
    }

    override fun processLogic() {

        // Missing extras fall back to empty strings, so the text views, the QR encoder and the
        // image loader never receive null.
        val title = intent.getStringExtra("title");
        setActivityTitle(title ?: "");
        val avatar = intent.getStringExtra("avatar") ?: "";
        val qrCode = intent.getStringExtra("qrCode") ?: "";
        val nickname = intent.getStringExtra("nickname") ?: "";
        val account = intent.getStringExtra("account") ?: "";
        val tvName = findViewById<TextView>(R.id.tv_name);
        tvName.text=nickname
        val tvAccount = findViewById<TextView>(R.id.tv_account);
        tvAccount.text="ID: $account"
        // Encodes the raw qrCode string as a 200x200 pixel QR bitmap; the null last argument means
        // no logo is placed in the centre.
        val qrBitmap = CodeUtils.createImage(qrCode, 200, 200, null)
        val ivRqCode = findViewById<ImageView>(R.id.iv_rq_code);
        ivRqCode.setImageBitmap(qrBitmap);
        val headImg = findViewById<RoundedImageView>(R.id.iv_head);
        XImage.loadImage(headImg, avatar)
        val ivSave = findViewById<ImageView>(R.id.iv_save);
        ivSave.setOnClickListener { save() }
        val ivShare = findViewById<ImageView>(R.id.iv_share);
        ivShare.setOnClickListener { share() }
    }

    //保存图片
    private fun save() {
        // The callback runs after the permission prompt; on denial it shows a toast and returns
        // before anything is captured or written.
        val rxPermission = RxPermissions(this)
        rxPermission
            .request(*perms)
            .subscribe { aBoolean ->
                if (!aBoolean) {
                    ToastUtils.showShort("权限被禁止，无法使用");
                    return@subscribe
                }
        val ivSave = findViewById<ImageView>(R.id.iv_save);
        ivSave.visibility=View.GONE
        val ivShare = findViewById<ImageView>(R.id.iv_share);
        ivShare.visibility=View.GONE
        val qrCode = findViewById<ConstraintLayout>(R.id.ll_info);
        // The captured image has the layout's current on-screen size, taken while both buttons are
        // GONE.
        val shotBitmap = loadBitmapFromView(qrCode)
        /*调用方法将bitmap保存到sd卡中*/
        var s: String? = ""
        try {
            //SD卡是否存在
            val isHasSDCard = Environment.getExternalStorageState() ==
                    Environment.MEDIA_MOUNTED
            // Without mounted external storage this throw jumps to the outer catch, which shows
            // the failure toast.
            if (!isHasSDCard) {
                throw Exception("创建文件失败!")
            }
            val root = Environment.getExternalStorageDirectory()
            // A clock reading of 1234567890123 ms gives "1234567890123QrCode.png" in the storage
            // root, so each save gets its own file name.
            val fileName: String = Calendar.getInstance().getTimeInMillis().toString() + "QrCode.png"
            val file = File(root, fileName)
            //图片路径
            val output =FileOutputStream(file);
            s = file.absolutePath
            try {
                // PNG is lossless, so Bitmap.compress ignores the quality value of 90.
                shotBitmap.compress(Bitmap.CompressFormat.PNG, 90, output);
                // The bitmap is recycled straight after compressing, so it must not be drawn or
                // compressed again after this line.
                shotBitmap.recycle();

                //刷新流
                output.flush();
                output.close()
            } catch (e: Exception) {
                e.printStackTrace()
                s = ""
                output.close()
                ToastUtils.showShort("保存失败")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            s = ""
            ToastUtils.showShort("保存失败")
        }
        // Copies the file at path s into the MediaStore image collection under a fresh timestamp
        // title; a FileNotFoundException for that path shows the failure toast.
        try {
            val resolver: ContentResolver = context.getContentResolver()
            //第二个文件名
            val fileName: String = Calendar.getInstance().getTimeInMillis().toString() + "QrCode.png"
            MediaStore.Images.Media.insertImage(resolver, s, fileName, null)
            ToastUtils.showShort("保存成功")
            finish()
        } catch (e: FileNotFoundException) {
            ToastUtils.showShort("保存失败")
        }
        // The buttons are made visible again after both steps, so they reappear on screen once the
        // capture is done.
        val ivSaveV = findViewById<ImageView>(R.id.iv_save);
        ivSaveV.visibility=View.VISIBLE
        val ivShareV = findViewById<ImageView>(R.id.iv_share);
        ivShareV.visibility=View.VISIBLE
            }
    }

    /**
     * Needs a laid-out view, because a width or height of 0 makes createBitmap throw. The white
     * fill goes under the content. The view is moved to 0,0 for the draw so that it lands at the
     * bitmap's origin. Afterwards it is put back at its old left and top with the same size.
     */
    private fun loadBitmapFromView(v: View): Bitmap {
        val x = v.left
        val y = v.top
        val w = v.width
        val h = v.height
        val b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        c.drawColor(Color.WHITE)
        /** 如果不设置canvas画布为白色，则生成透明 */
        v.layout(0, 0, w, h)
        v.draw(c)
        v.layout(x, y, x + w, y + h)
        return b
    }

    /**
     * 分享
     */
    private fun share() {
        // Shows the share dialog under the tag "myAlert"; nothing from this card is passed to it.
        val myAlert = ShareDialogFragment()
        myAlert.show(supportFragmentManager,"myAlert")
    }
}
