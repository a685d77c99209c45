/*
 * Reads and changes Bluetooth device state through reflection. isConnect calls isConnected on a
 * device and returns false when reflection fails. createBond calls createBond on whatever class is
 * passed and lets every exception reach the caller.
 */
package com.alranex.powerpms.utils

import android.bluetooth.BluetoothDevice

import java.lang.reflect.InvocationTargetException

object BluetoothUtils {

    /**
     * 判断当前设备和蓝牙连接状态
     *
     * @param device
     * 蓝牙设备
     * @return true 已连接, false 为未连接
     */
    fun isConnect(device: BluetoothDevice): Boolean {
        // Every reflection failure is printed and swallowed, so false can mean either not
        // connected or that the call failed.
        var connected = false

        try {
            //得到BluetoothDevice类的Class对象
            val devBtClass = BluetoothDevice::class.java
            //得到isConnected方法
            val isConnMothed = devBtClass.getDeclaredMethod("isConnected")
            //设置可以访问
            isConnMothed.setAccessible(true)
            //执行isConnected方法
            connected = isConnMothed.invoke(device) as Boolean
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            //是为了返回反射方法调用中出现的异常而使用的异常,保证原始异常的不被遗漏
            e.printStackTrace()
        }

        return connected
    }


    @Throws(Exception::class)
    fun createBond(btClass: Class<*>, btDevice: BluetoothDevice): Boolean {
        //获取class的方法集合
        val createBondMethod = btClass.getMethod("createBond")
        //执行，就是调用这个方法
        val returnValue =createBondMethod.invoke(btDevice)
        // The cast throws if the invoked method returns null or a non-Boolean.
        return returnValue as Boolean


    }
}
