/*
 * Single callback that reports the result of adding a quality redo record, with a code.
 */
package com.alranex.powerpms.view;

import com.alranex.powerpms.entity.BaseEntity;

public interface IQualityRedoView {
    void addQualityRedo(BaseEntity baseEntity, String code);
}
