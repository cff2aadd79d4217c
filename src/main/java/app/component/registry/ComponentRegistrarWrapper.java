/*
 * Rewrites a registrar's component list so that named components build their instances inside a
 * Tracer section; the returned list keeps the registrar's order and size.
 */
package app.component.registry;

import C2.Component;
import C2.ComponentContainer;
import C2.i_2;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

public class ComponentRegistrarWrapper implements i_2 {

	/**
	 * Opens a Tracer section named after the component, runs h().a on the container, and ends the
	 * section in finally so a throwing factory still closes it.
	 */
	private static Object runTraced(String componentName, Component component,
			ComponentContainer container) {
		try {
			Tracer.beginSection(componentName);
			return component.h().a(container);
		}
		finally {
			Tracer.endSection();
		}
	}


	/**
	 * Wraps every named component so that its creation runs inside a trace section.
	 */
	@Override
	public List a(ComponentRegistrar registrar) {

		List<Component> components = new ArrayList<>();
		for (Component component : (List<Component>) registrar.getComponents()) {

			Component newComponent;
			String name = component.i();
			if (name != null) {
				newComponent = component.t(container -> runTraced(name, component, container));
			} else {
				// Components whose i() is null pass through unchanged.
				newComponent = component;
			}

			components.add(newComponent);
		}

		return components;
	}

}
