/*
 * Implements the send-code model by calling CommonService through the Retrofit service that the
 * repository manager provides.
 */
package com.garrizo.common_service.mvp;

import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.mvp.BaseModel;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.common_service.api.CommonService;

import io.reactivex.Flowable;

import javax.inject.Inject;

public class SendCodeModel extends BaseModel implements SendCodeContract.Model {
    @Inject
    public SendCodeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * handleResult turns the Flowable<BaseResponse<Object>> from sendCode into the
     * Flowable<Object> that the contract requires.
     */
    @Override
    public Flowable<Object> getSendCode(String mobile) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class)
                .sendCode(mobile)
                .compose(RxUtils.handleResult());
    }
}
