/*
 * Carries an Id and ReasonText, with _state and _sys_check_update preset to fixed defaults.
 */
package com.alranex.powerpms.entity;

public class AdviceBean {

    /**
     * Id
     */

    public String Id;

    public String ReasonText;


    public String _state = "added";

    public String _sys_check_update = "1";

}
