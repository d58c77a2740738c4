/*
 * Evolves tic-tac-toe network weights with the Jenetics engine. main sets the shared template
 * network and builds the genotype factory from it. For each genotype, eval builds a network from
 * the template, loads the genotype's first chromosome as its weights and rates it. Evolution runs
 * on its own thread.
 */
package machinelearning.NetworkLearners;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import neuralnetwork.Network;

import org.jenetics.Chromosome;
import org.jenetics.DoubleGene;
import org.jenetics.Gene;
import org.jenetics.Genotype;
import org.jenetics.Phenotype;
import org.jenetics.engine.Engine;
import org.jenetics.engine.EvolutionResult;
import org.jenetics.engine.EvolutionStream;
import org.jenetics.util.Factory;
import org.jenetics.util.ISeq;
import org.jenetics.util.RandomRegistry;

public class JeneticsTest {

	/**
	 * Template for every evaluation. main must assign it before the engine starts, because eval
	 * locks on it.
	 */
	private static Network network;

	public static Double eval(final Genotype<DoubleGene> gt) {
		Network n;

		// The lock serializes building from the template, since the engine may call eval from
		// several threads at once.
		synchronized(network) {
			n = new Network(network);

		}
			// The genotype's first chromosome supplies the weights for the copied network, so it
			// must match the network layout.
			n.setWeights(gt.getChromosome());
			// TicTacToeLearner sums 500 games, adding one when isAWin(1) is false and subtracting
			// one otherwise, so the score runs from -500 to 500.
			return new Double(new TicTacToeLearner().rate(n));
	}


	public static void main(String[] args) {
		network = new Network(18,9);
		// Inserts a layer of 14 neurons at position 1, and the genotype factory below follows this
		// layout.
		network.insertLayer(14,1);
		final Factory<Genotype<DoubleGene>> gtf =
			Genotype.of(network.getFactory());


		final Engine<DoubleGene, Double> engine = Engine
			.builder(JeneticsTest::eval, gtf)
			.build();

		final EvolutionStream<DoubleGene, Double> stream = engine.stream() ;


		System.out.println("Starting thread");

		new Thread(() -> {
			EvolutionResult<DoubleGene, Double> result = stream.collect(EvolutionResult.toBestEvolutionResult());

			System.out.println("adding");

			// The extra phenotype takes a random genotype from a new 18-input, 9-output network
			// without the inserted layer, stamped with the result's generation.
			result.getPopulation().add(Phenotype.of(
				Genotype.of(new Network(18,9).getFactory()), result.getGeneration(), JeneticsTest::eval)
			);
			System.out.println("adding done");
		}).start();
	}

	private static class MyGene implements Gene<Double, MyGene>, Comparable<MyGene> {

		private double value;

		public MyGene(double value) {
			this.value = value;
		}

		@Override
		public Double getAllele() {
			return value;
		}

		@Override
		public MyGene newInstance() {
			return new MyGene(RandomRegistry.getRandom().nextDouble());
		}

		@Override
		public MyGene newInstance(Double aDouble) {
			return new MyGene(aDouble);
		}

		@Override
		public boolean isValid() {
			return true;
		}

		@Override
		public int compareTo(MyGene o) {
			return 0;
		}

		@Override
		public String toString() {
			return ""+value;
		}
	}

	private static class MyChromosome implements Chromosome<MyGene> {


		List<MyGene> genes = new ArrayList<>();

		public MyChromosome(int size) {
			for(int i = 0 ; i < size ; i++) {
				// The 1.0 is discarded: newInstance returns a gene with a fresh random value in
				// [0, 1).
				genes.add(new MyGene(1.0).newInstance());
			}
		}
		public MyChromosome() {
		}

		@Override
		public Chromosome<MyGene> newInstance(ISeq<MyGene> iSeq) {
			MyChromosome chromosome = new MyChromosome();

			for(MyGene myGene : iSeq) {
				chromosome.genes.add(new MyGene(myGene.getAllele()));
			}
			return chromosome;
		}

		@Override
		public MyGene getGene(int i) {
			return genes.get(i);
		}

		@Override
		public int length() {
			return genes.size();
		}

		@Override
		public ISeq<MyGene> toSeq() {
			return ISeq.of(this);
		}

		@Override
		public MyChromosome newInstance() {
			// Length is drawn from 0 to 14, so a new chromosome can be empty.
			return new MyChromosome(RandomRegistry.getRandom().nextInt(15));
		}

		@Override
		public Iterator<MyGene> iterator() {
			return genes.iterator();
		}

		@Override
		public boolean isValid() {
			return true;
		}

		@Override
		public String toString() {
			String ret = "{";
			int count = 0;
			for(MyGene gene : genes) {
				ret += gene;
				// count is the index of the gene just appended, so a separator follows every gene
				// but the last; three genes give {a, b, c}.
				if(count++ != genes.size()-1) {
					ret += ", ";
				}
			}
			ret += "}";
			return ret;
		}
	}
}
