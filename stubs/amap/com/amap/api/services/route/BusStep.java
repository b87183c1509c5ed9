// Stand-in for the AMap SDK (com.amap.api), written for this project.
package com.amap.api.services.route;

public class BusStep {
	private final RouteBusLineItem busLine;

	BusStep(RouteBusLineItem busLine) {
		this.busLine = busLine;
	}

	public RouteBusLineItem getBusLine() {
		return busLine;
	}
}
