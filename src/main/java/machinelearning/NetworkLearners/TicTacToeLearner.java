package machinelearning.NetworkLearners;

import neuralnetwork.Network;
import neuralnetwork.Neuron;
import neuralnetwork.Weight;

import org.jenetics.util.RandomRegistry;

import ttt.TicTacToe;

/**
 * A neural network that should try to learn playing the tic-tac-toe game with full knowledge of the board
 */
public class TicTacToeLearner {

    private static double lastPrintTime = 0;
    private static float highest = -Float.MAX_VALUE;
    private static float allTimeHighest = -Float.MAX_VALUE;
    private static int iterations = 0;
    private static double average = 0;
    public static long totalIterations = 0;
    private static int recordStreak = 0;

    private static class WrappedBoolean {
        private boolean fail = false;
    }

    public float rate(Network network) {
        int score = 0;
        int streak = 0;
        WrappedBoolean myLittleBoolean = new WrappedBoolean();
        // 500 games, alternating sides by parity so each side is played 250 times.
        for(int i = 0 ; i < 500; i++) {
            score += playGame(network, false, i % 2, myLittleBoolean);
            // The fail flag is never reset, so after the first illegal move no later game counts,
            // and streak means legal games before the first illegal one.
            if(!myLittleBoolean.fail) streak++;
        }
        synchronized (TicTacToeLearner.class) {
            if(streak > recordStreak) recordStreak = streak;
        }
        printInfo(network, score, myLittleBoolean);
        return score;
    }

    private void printInfo(Network network, int score, WrappedBoolean myLittleBoolean) {
        // Several evaluations can run at once, so shared totals are updated under the class lock.
        synchronized (TicTacToeLearner.class) {
            if (score > highest) highest = score;
            if (score > allTimeHighest) allTimeHighest = score;

            iterations++;
            average += score;
        }

        // The timestamp check is outside the lock, so two threads may both print in the same
        // second.
        if (lastPrintTime < System.currentTimeMillis() - 1000) {
            synchronized (TicTacToeLearner.class) {
                System.out.println(network);
                totalIterations+=iterations;
                System.out.println("");
                System.out.printf("Amount of iterations : %d\n", iterations);
                System.out.printf("Highest rated network : %f\n", highest);
                System.out.printf("Average rating networks : %f\n", average / iterations);
                System.out.printf("Total amout of iterations : %d\n", totalIterations);
                System.out.printf("All time highest : %f\n", allTimeHighest);
                System.out.printf("All time highest streak : %d\n", recordStreak);
                iterations = 0;
                average = 0;
                highest = -Float.MAX_VALUE;
                lastPrintTime = System.currentTimeMillis();
            }
        }
        // 500 means every game scored, ending the process after writing the network.
        if(score == 500) {
            onWin(network);
        }
    }

    public int playGame(Network network, boolean print, int side, WrappedBoolean myLittleBoolean) {
        TicTacToe t = new TicTacToe(side);
        int score = 0;
        while(!t.gameOver()) {
            int move = 0;
            if(!t.computerPlays()) {
                float[] moveRatings = getNetworkMoveRatings(t, network);
                move = getHighestMove(moveRatings);
                // Illegal moves are pushed to the lowest rating and the next best is tried, so a
                // legal move is found while any cell is free.
                while (!t.moveOk(move)) {
                    myLittleBoolean.fail = true; //marks that the network tried a move that breaks the rules of the game
                    moveRatings[move] = -Float.MAX_VALUE;
                    move=getHighestMove(moveRatings);
                }
            }
            else {
                move = t.chooseMove();
            }
            t.playMove(move);
            if(print) System.out.println(t);
        }
        // Every game that player 1 did not win scores 1, draws included; otherwise it scores -1.
        if (!t.isAWin(1)) {
            score++;
            return 1;
        }
        return -1;
    }

    private void onWin(Network network) {
        System.out.println("He did not fail");
        System.out.println(network);
        network.writeTo("tictactoeNetwork.json");
        System.exit(0);
    }

    /**
     * Get the move ratings of the neuralnetwork for the current board, every cell is fed to the network as two inputs
     *
     * @return array of move ratings where the index is the move
     */
    public static float[] getNetworkMoveRatings(TicTacToe t, Network network) {
        int [][] board = t.getBoard();
        float input [] = new float[18];
        int i = 0;
        for(int[] row : board) {
            for(int cell : row)
            {
                // Each cell becomes two inputs: the first is 1 only for an empty cell, the second
                // only for a cell holding 1, otherwise -1.
                input[i++] = cell == 0 ? 1 : -1;
                input[i++] = cell == 1 ? 1 : -1;
            }
        }
        return network.evaluate(input);
    }

    /**
     * Returns the index of the first highest rated move
     *
     * @param moveRatings array of move ratings to find the highest rated value
     * @return index of the highest value found in the array
     */
    public static int getHighestMove(float [] moveRatings) {
        int highest = 0;
        float highestRating = -Float.MAX_VALUE;
        //find highest score
        for(int j = 0 ; j < moveRatings.length ; j++) {
            // Strict comparison keeps the first index on ties; if all ratings are
            // -Float.MAX_VALUE, index 0 is returned.
            if(moveRatings[j] > highestRating) {
                highest = j;
                highestRating = moveRatings[j];
            }
        }
        return highest;
    }

    /**
     * Returns the highest rating found in the array
     *
     * @param moveRatings array to search for the highest value
     * @return the highest value found in the array
     */
    private static float getHighestRating(float [] moveRatings) {
        int highest = 0;
        float highestRating = -Float.MAX_VALUE;
        //find highest score
        for(int j = 0 ; j < moveRatings.length ; j++) {
            if(moveRatings[j] > highestRating) {
                highest = j;
                highestRating = moveRatings[j];
            }
        }
        return highestRating;
    }



    private int getValue(float[] answer) {
        float x = 0;
        for (float v : answer) {
            x += Neuron.binaryThreshHold(v);
        }
        return Math.round(x);
    }

    public static void main(String[] args) {
        Network network = new Network(18, 9);
        Weight weight = network.getWeights().get(0);

        for(int i = 0 ; i < weight.getMatrix().getData().length ; i++) {
            // Multiplying by zero sets every weight to 0 while still drawing random numbers.
            weight.getMatrix().getData()[i] = RandomRegistry.getRandom().nextFloat() * 0;
        }

        // Input i is tied to output i/2, so both inputs of a cell feed that cell's move rating
        // with weight -1.
        for(int i = 0 ; i < 18 ; i++) {
            int row = i/2;
            weight.setWeight(i, row, -1);
        }

        new TicTacToeLearner().rate(network);
    }

}
