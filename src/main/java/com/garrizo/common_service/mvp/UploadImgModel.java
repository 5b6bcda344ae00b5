/*
 * Uploads images by turning file paths into request bodies with UpLoadUtils and posting them
 * through CommonService. Each BaseResponse is unwrapped to its payload with RxUtils.handleResult.
 */
package com.garrizo.common_service.mvp;

import com.zentetro.common.appcommon.entity.UploadFile;
import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.mvp.BaseModel;
import com.zentetro.common.utils.RxUtils;
import com.zentetro.common.utils.UpLoadUtils;
import com.garrizo.common_service.api.CommonService;

import io.reactivex.Flowable;

import java.util.List;

import javax.inject.Inject;

public class UploadImgModel extends BaseModel implements UploadImgContract.Model {
    @Inject
    public UploadImgModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Flowable<UploadFile> uploadSingleImg(String filePath) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class)
                .upLoadSingleImage(UpLoadUtils.getRequestBody(filePath))
                .compose(RxUtils.handleResult());
    }

    /**
     * All paths are built into one RequestBody sent as the single part named files, and one list
     * comes back for the whole batch.
     */
    @Override
    public Flowable<List<UploadFile>> uploadMultiImgs(List<String> filesPath) {
        // The explicit <List<UploadFile>> on handleResult sets the generic type directly instead
        // of leaving it to inference through the chain.
        return mRepositoryManager.obtainRetrofitService(CommonService.class)
                .upLoadMultiImage(UpLoadUtils.getRequestBody(filesPath))
                .compose(RxUtils.<List<UploadFile>>handleResult());
    }
}
