// Stand-in for the closed QKM player SDK: the A/B switch service it looks up through the app's
// ServiceManager (app.service.ServiceManager registers SupportABImpl for it).
package com.cydarex.media.player.download;

public interface ISupportABService {
}
