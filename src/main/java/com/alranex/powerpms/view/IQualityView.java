/*
 * Callbacks for quality screens: a quality list, an add result and parsed quality details, each
 * paired with a code string.
 */
package com.alranex.powerpms.view;

import com.alranex.powerpms.DataAnalysis.AnalysisQualityDetails;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.QualityBean;

import java.util.List;

public interface IQualityView {

    void setListData(List<QualityBean> qualityBeanList, String code);

    void addQuality(BaseEntity baseEntity, String code);

    void setQualityDetails(AnalysisQualityDetails analysisQualityDetails, String code);
}
