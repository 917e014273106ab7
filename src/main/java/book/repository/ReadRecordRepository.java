/*
 * Reads and writes a user's reading position for a book, both on the server and in the local data
 * source. Local lookups and saves are keyed by the current user id. Uploads are fire-and-forget,
 * while getReadRecords leaves subscription and threading to the caller.
 */
package book.repository;

import com.selbevia.midunovel.common.api.beans.ApiResult;
import com.selbevia.midunovel.common.config.CommonComponent;
import com.selbevia.midunovel.common.utils.RxJavaUtils;

import app.component.ComponentLocator;
import app.net.error.ApiObserver;
import app.util2.RequestBodies;

import book.api.ApiClient;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import novel.rhino.service.datasource.DataSourceService;
import novel.rhino.service.datasource.bean.LocalReadRecord;
import novel.rhino.service.readerrecord.bean.ReadRecordBean;

public class ReadRecordRepository {

    public static void uploadReadRecord(String bookHashId, String chapter_id, int chapter_num){

        try {
            Map<String, Object> param = new HashMap<>();
            param.put("book_hash_id", bookHashId);
            param.put("chapter_id", chapter_id);
            param.put("chapter_num", chapter_num);
            // The upload is sent in the background with empty success and failure handlers, so the
            // caller is never told whether it worked.
            ApiClient.getApi().uploadReadRecord(RequestBodies.buildJsonBody(param))
                    .compose(RxJavaUtils.ioToMainTransformer())
                    .subscribe(new ApiObserver<ApiResult>(null) {
                        @Override
                        public void onSuccess(ApiResult o) {
                        }
                        @Override
                        public boolean onFail(Throwable error) {
                            return true;
                        }
                    });
        } catch (Exception e) {
            // Anything thrown while building the request or subscribing is printed rather than
            // rethrown.
            e.printStackTrace();
        }

    }


    public static LocalReadRecord getLocalReadRecord(String bookHashId) {
        // The record is looked up under the current user, so switching users yields that user's
        // record.
        return getDataSourceService().findReadRecord(getUserId(), bookHashId);
    }
    public static String getUserId(){
        return CommonComponent.getConfig().getUserId();
    }
    public static DataSourceService getDataSourceService() {
        return ComponentLocator.getInstance().getComponent(DataSourceService.class);
    }
    /**
     * Saved under the current user id, which the service call takes first.
     */
    public static void saveReadRecord( String hash_id, String fileExt, String chapterId, String chapterTitle, int chapterIndex, int segPosition, int offset){
        getDataSourceService().saveReadRecord(getUserId(), hash_id, fileExt, chapterId, chapterTitle,chapterIndex,segPosition,offset);
    }

    public static Observable<ReadRecordBean> getReadRecords(String bookHashId) {
        if (bookHashId == null) {
            // A null id gives a stream that completes with no item and makes no request.
            return Observable.empty();
        }

        Map<String, Object> param = new HashMap<>();
        param.put("book_hash_id", bookHashId);

        // The API result is unwrapped to its data, and unlike the upload, no thread transformer is
        // applied here.
        return ApiClient.getApi().getNovelReadRecord(RequestBodies.buildJsonBody(param))
                .map(RxJavaUtils.apiResultToData());
    }

}
