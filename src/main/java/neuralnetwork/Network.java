/*
 * Builds a layered feed-forward network in which weights.get(i) links layers.get(i) to
 * layers.get(i + 1), and converts it to and from JSON, flat float arrays and genetic chromosomes.
 * Every constructor and insertLayer leave exactly one weight fewer than layers, and the evaluator
 * relies on that pairing. Weights are flattened weight by weight, then row by row inside each
 * matrix. getFactory, getAllWeightsAsFloats and both setWeights share this order, so gene i and
 * float i address the same connection. A rating travels with the network through JSON.
 */
package neuralnetwork;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.jenetics.Chromosome;
import org.jenetics.DoubleChromosome;
import org.jenetics.DoubleGene;
import org.json.JSONArray;
import org.json.JSONObject;

public class Network {
	
	LinkedList<Layer> layers = new LinkedList<Layer>();
	ArrayList<Weight> weights = new ArrayList<Weight>();
	
	private float rating;

	public Network(int beginRowSize, int endRowSize) {
		layers.add(new Layer(beginRowSize));
		layers.add(new Layer(endRowSize));
		weights.add(new Weight(layers.get(0), layers.get(1)));
	}
	
	/**
	 * Copies layer sizes and weight values. Each new weight is bound to the new layers, so it
	 * listens to them and not to the source network's layers.
	 */
	public Network(Network network) {
		for (int i = 0; i < network.layers.size(); i++) {
			layers.add(new Layer(network.layers.get(i)));
		}
		for (int i = 0; i < network.weights.size(); i++) {
			weights.add(new Weight(network.weights.get(i), layers.get(i), layers.get(i+1)));
		}
	}
	
	/**
	 * Expects Layers as an array of sizes and Weights as objects whose Data fills each matrix in
	 * row-major order. Matrix shape comes from the adjacent layer sizes, Rows and Cols are not
	 * read back, and Data must not be longer than that shape. Missing keys make the JSON library
	 * throw.
	 */
	public Network(JSONObject jsonNetwork) {
		JSONArray layers = jsonNetwork.getJSONArray("Layers");
		JSONArray weights = jsonNetwork.getJSONArray("Weights");
		for (int i = 0; i < layers.length(); i++) {
			int size = layers.getInt(i);
			this.layers.add(new Layer(size));
			
		}
		for (int i = 0; i < weights.length(); i++) {
			JSONObject weight = weights.getJSONObject(i);
			Weight actualWeight = new Weight(this.layers.get(i), this.layers.get(i+1));
			Matrix matrix = actualWeight.getMatrix();
			float[] data = matrix.getData();
			JSONArray jsonData = weight.getJSONArray("Data");
			for (int j = 0; j < jsonData.length(); j++) {
				data[j] = (float) jsonData.getDouble(j);
			}
			this.weights.add(actualWeight);
		}
		setRating((float)jsonNetwork.getDouble("Rating"));
	}
	
	/**
	 * Only positions strictly between the input and output layers are accepted, and other indices
	 * do nothing. The replaced weight is detached from both layers so it stops resizing, and the
	 * two new weights start at zero. Example: sizes [4, 3] with insertLayer(5, 1) give [4, 5, 3],
	 * with a 4-col x 5-row and a 5-col x 3-row matrix.
	 */
	public void insertLayer(int size, int index) {
		if (index > 0 && index < layers.size()) {
			Weight weight = weights.remove(index - 1);
			layers.get(index - 1).removeActionListener(weight);
			layers.get(index).removeActionListener(weight);
			Layer layer = new Layer(size);
			layers.add(index, layer);
			weights.add(index - 1, new Weight(layers.get(index - 1), layers.get(index)));
			weights.add(index, new Weight(layers.get(index), layers.get(index + 1)));
		}
	}
	
	/**
	 * Inputs are written into the first layer by position. The array must not be longer than that
	 * layer, and neurons past its length keep their earlier value.
	 */
	public float[] evaluate(float[] inputs) {
		for (int i = 0; i < inputs.length; i++) {
			layers.get(0).get(i).setValue(inputs[i]);
		}
		return NetworkEvaluator.evaluate(this);
	}
	
	public ArrayList<Weight> getWeights() {
		return weights;
	}
	
	public LinkedList<Layer> getLayers() {
		return layers;
	}
	
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("Layer size: " + layers.size() + "\n");
		for (int i = 0; i < layers.size(); i++) {
			b.append("\tLayer size = " + layers.get(i).size() + "\n");
		}
		b.append("Weights\n");
		for (Weight weight : weights) {
			b.append("\t" + weight.toString());
		}
		return b.toString();
	}
	
	/**
	 * Creates one gene per weight in the shared flat order, each bounded to [-1, 1].
	 */
	public DoubleChromosome getFactory() {
		List<DoubleGene> genes = new Vector<DoubleGene>();
		for (Weight weight : weights) {
			for (float floatWeight : weight.getMatrix().getData()) {
				genes.add(DoubleGene.of(floatWeight, -1, 1));
			}
		}
		return DoubleChromosome.of(genes.toArray(new DoubleGene[genes.size()]));
	}
	
	public float[] getAllWeightsAsFloats() {
		int i = 0;
		for (Weight weight : weights) {
			for (float floatWeight : weight.getMatrix().getData()) {
				i++;
			}
		}
		float[] floats = new float[i];
		i = 0;
		for (Weight weight : weights) {
			for (float floatWeight : weight.getMatrix().getData()) {
				floats[i++] = floatWeight;
			}
		}
		return floats;
	}
	
	/**
	 * Reads values in the shared flat order and needs at least as many as getAllWeightsAsFloats
	 * returns. Any extra values are ignored.
	 */
	public void setWeights(float[] weights) {
		int i = 0;
		for (Weight weight : this.weights) {
			float[] matrix = weight.getMatrix().getData();
			for (int j = 0; j < matrix.length; j++) {
				matrix[j] = weights[i++];
			}
		}
	}
	
	public void setWeights(Chromosome<DoubleGene> newWeights) {
		int i = 0;
		for (Weight weight : weights) {
			float[] matrix = weight.getMatrix().getData();
			for (int j = 0; j < matrix.length; j++) {
				matrix[j] = newWeights.getGene(i++).floatValue();
			}
		}
	}
	
	public void writeTo(String fileName) {
		try (PrintWriter writer = new PrintWriter(new FileOutputStream(fileName))) {
			writeTo(writer);
			
		} catch (FileNotFoundException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	/**
	 * Writes the whole network as one line of JSON, which is what fromFile(InputStream) reads
	 * back.
	 */
	public void writeTo(PrintWriter writer) {
		JSONObject json = toJSON();
		writer.println(json);
		writer.flush();
	}
	
	public JSONObject toJSON() {
		JSONObject bigAll = new JSONObject();
		JSONArray layers = new JSONArray();
		for (Layer layer : this.layers) {
			layers.put(layer.size());
		}
		JSONArray weights = new JSONArray();
		
		for (Weight weight : this.weights) {
			Matrix matrix = weight.getMatrix();
			JSONObject jsonMatrix = new JSONObject();
			jsonMatrix.put("Rows", matrix.getRows());
			jsonMatrix.put("Cols", matrix.getCols());
			JSONArray matrixData = new JSONArray(matrix.getData());
			jsonMatrix.put("Data", matrixData);
			weights.put(jsonMatrix);
		}
		bigAll.put("Layers", layers);
		bigAll.put("Weights", weights);
		bigAll.put("Rating", rating);
		return bigAll;
	}
	
	/**
	 * Reads the whole file in the platform default charset. An IO failure prints the trace and
	 * returns null rather than throwing.
	 */
	public static Network fromFile(String fileName) {
		try {
			String file = readFile(fileName, Charset.defaultCharset());
			JSONObject jsonNetwork = new JSONObject(file);
			return new Network(jsonNetwork);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static Network fromFile(InputStream stream) {
		try {
			// Only the first line is parsed, which matches the single-line output of writeTo.
			String file = new BufferedReader(new InputStreamReader(stream)).readLine();
			JSONObject jsonNetwork = new JSONObject(file);
			return new Network(jsonNetwork);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private static String readFile(String path, Charset encoding) throws IOException {
	  byte[] encoded = Files.readAllBytes(Paths.get(path));
	  return new String(encoded, encoding);
	}

	public float getRating() {
		return rating;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}
}
