/*
 * Fetches a book's details from the API, in either simple or full form, through a lazily created
 * single instance.
 */
package book.repository;

import com.selbevia.midunovel.common.api.beans.ApiResult;

import book.api.ApiClient;

import app.util2.RequestBodies;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import novel.rhino.service.book.bean.BookDetailBean;

public class BookDetailRepository {

    public static BookDetailRepository instance;

    public static BookDetailRepository getInstance(){
        if(instance == null){
            // The check is repeated inside the lock so two threads racing on the first call do not
            // both create an instance.
            synchronized (BookDetailRepository.class){
                if(instance == null){
                    instance = new BookDetailRepository();
                }
            }
        }

        return instance;
    }

    public Observable<ApiResult<BookDetailBean>>  getBookDetail(String uid, String bookHashId, boolean isSimple){
        Map<String,Object> param = new HashMap<>();
        // Only the hash id goes into the JSON body, and isSimple picks the endpoint.
        param.put("book_hash_id",bookHashId);

        if(isSimple) return ApiClient.getApi().getSimpleNovelDetails(
                RequestBodies.buildJsonBody(param));
        else return ApiClient.getApi().getNovelDetails(
                RequestBodies.buildJsonBody(param));
    }
}
