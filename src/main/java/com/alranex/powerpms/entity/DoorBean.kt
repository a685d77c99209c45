/*
 * Data record of sixteen fields, each defaulting to an empty string or, for Sequ, zero, so it can
 * be built with no arguments and compared by value.
 */
package com.alranex.powerpms.entity

data class DoorBean(
    var BizAreaId: String = "",
    var Code: String = "",
    var ConfigTypeCode: String = "",
    var ConfigTypeName: String = "",
    var EncodeFlag: String = "",
    var EpsProjId: String = "",
    var EpsProjName: String = "",
    var Id: String = "",
    var Memo: String = "",
    var Name: String = "",
    var ParentId: String = "",
    var Sequ: Int = 0,
    var UpdDate: String = "",
    var UpdHumId: String = "",
    var UpdHumName: String = "",
    var Value: String = ""
)
