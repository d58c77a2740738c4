package ttt;

import org.jenetics.util.RandomRegistry;

/**
 * A 3x3 tic-tac-toe game against a computer that plays a random free cell. A cell holds 0 when
 * empty, 1 for the computer and 2 for the other player; a move is the cell index row*3+col.
 */
public class TicTacToe {

	private int[][] board = new int[3][3];
	private int turn;

	/**
	 * On side 0 the computer opens, on side 1 the other player.
	 */
	public TicTacToe(int side) {
		// turn holds the player to move, 1 for the computer and 2 for the other player; playMove
		// keeps it in {1, 2}.
		turn = (side == 0) ? 1 : 2;
	}

	public boolean computerPlays() {
		return turn == 1;
	}

	public boolean moveOk(int move) {
		return move >= 0 && move < 9 && board[move / 3][move % 3] == 0;
	}

	public int chooseMove() {
		int move;
		do {
			// Draws until a free cell comes up, so call this only while a cell is free: on a full
			// board the loop never ends.
			move = RandomRegistry.getRandom().nextInt(9);
		} while (!moveOk(move));
		return move;
	}

	/**
	 * There is no check here; callers must pass a move that moveOk accepts, or a taken cell is
	 * overwritten.
	 */
	public void playMove(int move) {
		board[move / 3][move % 3] = turn;
		// 3 - turn swaps 1 and 2.
		turn = 3 - turn;
	}

	public boolean isAWin(int player) {
		for (int i = 0; i < 3; i++) {
			if (board[i][0] == player && board[i][1] == player && board[i][2] == player) return true;
			if (board[0][i] == player && board[1][i] == player && board[2][i] == player) return true;
		}
		return (board[0][0] == player && board[1][1] == player && board[2][2] == player)
			|| (board[0][2] == player && board[1][1] == player && board[2][0] == player);
	}

	public boolean gameOver() {
		if (isAWin(1) || isAWin(2)) return true;
		for (int[] row : board) {
			for (int cell : row) {
				if (cell == 0) return false;
			}
		}
		return true;
	}

	public int[][] getBoard() {
		// This is the live array, so writes to it change the game.
		return board;
	}

	public String toString() {
		StringBuilder b = new StringBuilder();
		for (int[] row : board) {
			b.append(row[0] + " " + row[1] + " " + row[2] + "\n");
		}
		return b.toString();
	}
}
