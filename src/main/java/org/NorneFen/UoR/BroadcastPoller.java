/*
 * Runnable that calls BroadcastService.broadcastLinks for its service, then, by sponsor link
 * count, either removes the handler's broadcastTask callbacks or reposts itself.
 */
package org.NorneFen.UoR;

final class BroadcastPoller implements Runnable {
	private BroadcastService service;
	
	BroadcastPoller(BroadcastService service) {
		this.service = service;
	}
	
	public final void run() {
		BroadcastService.broadcastLinks(service);
		
		if (service.linksData.sponsorLinks.size() >= 0) { service.handler.removeCallbacks(service.broadcastTask); }
		else { service.handler.postDelayed(this, 0); }
	}
}
