/*
 * Holds one shared, mutable tree Node reference, null until some caller assigns it.
 */
package com.alranex.powerpms.application

import com.alranex.powerpms.view.adapter.tree.bean.Node

object NodeHelper {
    var node: Node? = null
}
