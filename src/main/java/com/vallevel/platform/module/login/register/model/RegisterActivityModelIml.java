package com.vallevel.platform.module.login.register.model;

import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.login.register.contract.RegisterActivityContract;

/**
 * RegisterActivityContract's model: no request of its own.
 */
public class RegisterActivityModelIml extends BaseModel implements RegisterActivityContract.Model {
}
