package com.vallevel.platform.bean.main.my.exchange;

import java.io.Serializable;

/**
 * A product with a return problem (ReturnErrorFragment's list, passed as a Serializable argument).
 */
public class AbnormalBean implements Serializable {
}
