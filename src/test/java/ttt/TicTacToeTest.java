/*
 * Checks the board rules of TicTacToe: wins on rows, columns and diagonals, who opens for each
 * side, which moves are legal, a full board with no winner, and the printed layout. The play
 * helper applies moves in turn, so the first move goes to the side that opens.
 */
package ttt;

import static org.junit.Assert.*;

import org.junit.Test;

public class TicTacToeTest {

	private static TicTacToe play(int side, int... moves) {
		TicTacToe t = new TicTacToe(side);
		for (int move : moves) {
			t.playMove(move);
		}
		return t;
	}

	@Test
	public void winsInARowAColumnAndBothDiagonals() {
		// The computer takes 0, 1 and 2, the top row.
		TicTacToe row = play(0, 0, 3, 1, 4, 2);
		assertTrue(row.isAWin(1));
		assertFalse(row.isAWin(2));
		assertTrue(row.gameOver());
		// The other player takes 0, 3 and 6, the left column.
		assertTrue(play(1, 0, 1, 3, 2, 6).isAWin(2));
		assertTrue(play(0, 0, 1, 4, 2, 8).isAWin(1));
		// The other player takes 2, 4 and 6, the anti-diagonal.
		assertTrue(play(1, 2, 0, 4, 1, 6).isAWin(2));
		// No line is complete and cells are still free.
		assertFalse(play(0, 0, 3, 1).gameOver());
	}

	@Test
	public void sideTellsWhoOpensAndTurnsAlternate() {
		TicTacToe computerFirst = new TicTacToe(0);
		assertTrue(computerFirst.computerPlays());
		computerFirst.playMove(4);
		assertFalse(computerFirst.computerPlays());
		assertEquals(1, computerFirst.getBoard()[1][1]);
		TicTacToe networkFirst = play(1, 4);
		assertTrue(networkFirst.computerPlays());
		assertEquals(2, networkFirst.getBoard()[1][1]);
		assertFalse(networkFirst.moveOk(4));
		assertFalse(networkFirst.moveOk(-1));
		assertFalse(networkFirst.moveOk(9));
		assertTrue(networkFirst.moveOk(8));
	}

	@Test
	public void fullBoardWithoutWinnerIsOverAndComputerTakesTheLastFreeCell() {
		// Eight moves with no line complete, leaving only cell 8 free.
		TicTacToe t = play(0, 0, 1, 2, 4, 3, 5, 7, 6);
		assertFalse(t.gameOver());
		// chooseMove draws until it hits a free cell, so here it can only return 8.
		assertEquals(8, t.chooseMove());
		t.playMove(8);
		assertTrue(t.gameOver());
		assertFalse(t.isAWin(1));
		assertFalse(t.isAWin(2));
		// One line per row, cells separated by spaces.
		assertEquals("1 2 1\n1 2 2\n2 1 1\n", t.toString());
	}
}
