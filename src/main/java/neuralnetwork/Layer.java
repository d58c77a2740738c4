/*
 * Holds an ordered list of neurons and tells every registered listener after each add or remove.
 * Objects sized by the layer, such as the weight matrices that register themselves here, can then
 * follow the new size. Listeners are called in registration order on the calling thread.
 */
package neuralnetwork;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class Layer {
	
	public static final int NEURONS_CHANGED = 0;

	private List<Neuron> neurons = new Vector<Neuron>();
	private List<ActionListener> actionListeners = new ArrayList<ActionListener>();
	
	public Layer(int size) {
		for (int i = 0; i < size; i++) {
			neurons.add(new Neuron());
		}
	}
	
	/**
	 * Builds a layer with as many fresh neurons as the given one. Neuron values are not carried
	 * over, so each starts at zero.
	 */
	public Layer(Layer layer) {
		this(layer.size());
	}
	
	public void add(Neuron neuron) {
		neurons.add(neuron);
		// Every listener is called with event id NEURONS_CHANGED after the list has changed, so
		// size() already returns the new count.
		for (ActionListener actionListener : actionListeners) {
			actionListener.actionPerformed(new ActionEvent(this, NEURONS_CHANGED, null));
		}
	}
	
	public Neuron get(int index) {
		return neurons.get(index);
	}
	
	/**
	 * Both removals fire the same event as add, after the list has shrunk. Removing an absent
	 * neuron leaves the list unchanged, but listeners are still notified.
	 */
	public void remove(Neuron neuron) {
		neurons.remove(neuron);
		for (ActionListener actionListener : actionListeners) {
			actionListener.actionPerformed(new ActionEvent(this, NEURONS_CHANGED, null));
		}
	}
	
	public void remove(int index) {
		neurons.remove(index);
		for (ActionListener actionListener : actionListeners) {
			actionListener.actionPerformed(new ActionEvent(this, NEURONS_CHANGED, null));
		}
	}
	
	public int size() {
		return neurons.size();
	}
	
	public void addActionListener(ActionListener actionListener) {
		actionListeners.add(actionListener);
	}
	
	public void removeActionListener(ActionListener actionListener) {
		actionListeners.remove(actionListener);
	}
}
