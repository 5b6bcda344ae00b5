package com.vallevel.platform.module.login.register.model;

import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.login.register.contract.RegisterMapContract;

/**
 * Model of the registration's map step; it has no requests yet.
 */
public class RegisterMapModelImpl extends BaseModel implements RegisterMapContract.Model {
}
