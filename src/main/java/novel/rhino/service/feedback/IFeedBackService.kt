/*
 * ARouter provider type that adds no methods to IProvider.
 */
package novel.rhino.service.feedback

import com.alibaba.android.arouter.facade.template.IProvider

interface IFeedBackService : IProvider {

}
