// Stand-in for the AMap SDK (com.amap.api), written for this project.
package com.amap.api.services.route;

import java.util.List;

public class BusPath extends Path {
	private final List<BusStep> steps;

	BusPath(float distance, List<BusStep> steps) {
		super(distance);
		this.steps = steps;
	}

	public List<BusStep> getSteps() {
		return steps;
	}
}
