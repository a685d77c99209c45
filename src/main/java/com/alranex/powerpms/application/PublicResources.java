package com.alranex.powerpms.application;

import com.alranex.powerpms.R;

/**
 * 公共资源
 */
public class PublicResources {
    /**
     * The backgrounds of the project home page's header, one per theme; the first is the default.
     */
    public static int[] ProjectThemeImgs = {R.color.text_on, R.color.blue, R.color.green, R.color.tab_text_on, R.color.is_ok};
}
