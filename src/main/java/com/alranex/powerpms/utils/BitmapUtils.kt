/*
 * Rotates a bitmap by an angle in degrees and returns a new bitmap built from the whole source
 * image through a rotation matrix.
 */
package com.alranex.powerpms.utils

import android.graphics.Bitmap
import android.graphics.Matrix

object BitmapUtils {


    /**
     * 按照角度执行旋转方法
     * @param  origin
     * @param  rotate//用户旋转的角度
     * @return Bitmap
     */
     fun rotateBitmap(origin: Bitmap, rotate: Float): Bitmap {


        val width = origin.width
        val height = origin.height
        val matrix = Matrix()
        // createBitmap shifts the rotated bounds back to start at zero, so turning a 100x50 image
        // by 90 gives a 50x100 bitmap; false turns off filtering.
        matrix.setRotate(rotate)
        // 围绕原地进行旋转
        val newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false)
        return newBM
    }
}
