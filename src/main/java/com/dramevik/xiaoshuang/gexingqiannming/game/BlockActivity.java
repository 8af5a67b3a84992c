/*
 * Runs a 3x3 sliding puzzle. board holds the values 0-8 by cell index (row = index / 3, column =
 * index % 3), cells holds one button per index, and show() copies board into the buttons after
 * each change. shuffle() must run before the first show(), so the first draw is the mixed board.
 * Each tap goes through slide(), which moves the tapped value into the gap only when the two cells
 * are adjacent, then reports when 1-8 are back in order.
 */
package com.dramevik.xiaoshuang.gexingqiannming.game;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

import com.dramevik.xiaoshuang.gexingqiannming.BaseActivity;
import com.dramevik.xiaoshuang.gexingqiannming.tool.DisplayUtil;
import com.qianming.fenzu.R;

import java.util.Random;

/**
 * 数字华容道: a 3x3 sliding-block puzzle. Blocks 1-8 and one gap (0); a tap on a block beside the
 * gap slides it into the gap. The board is shuffled by legal moves, so it can always be solved.
 */
public class BlockActivity extends BaseActivity {
    int[] board = new int[9];
    private Button[] cells = new Button[9];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block);
        findViewById(R.id.backImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GridLayout grid = (GridLayout) findViewById(R.id.blockGrid);
        for (int i = 0; i < 9; i++) {
            final int pos = i;
            cells[i] = new Button(this);
            cells[i].setTextSize(28);
            cells[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    slide(pos);
                }
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = DisplayUtil.dip2px(90);
            lp.height = DisplayUtil.dip2px(90);
            grid.addView(cells[i], lp);
        }
        shuffle();
        show();
    }

    /** Starts from the solved board and makes random legal moves until it is no longer solved. */
    private void shuffle() {
        for (int i = 0; i < 9; i++) {
            // (i + 1) % 9 fills the cells with 1..8 and puts 0, the gap, in the last cell.
            board[i] = (i + 1) % 9;
        }
        Random random = new Random();
        do {
            for (int k = 0; k < 100; k++) {
                int gap = gapIndex();
                // Most random picks are not next to the gap and are skipped. Only adjacent swaps
                // are made, which keeps the board solvable.
                int next = random.nextInt(9);
                if (isNeighbour(next, gap)) {
                    board[gap] = board[next];
                    board[next] = 0;
                }
            }
        } while (isSolved());
    }

    private void slide(int pos) {
        int gap = gapIndex();
        if (!isNeighbour(pos, gap)) {
            return;
        }
        board[gap] = board[pos];
        board[pos] = 0;
        show();
        if (isSolved()) {
            showToast("完成了!");
        }
    }

    private int gapIndex() {
        for (int i = 0; i < 9; i++) {
            if (board[i] == 0) {
                return i;
            }
        }
        return -1;
    }

    private boolean isNeighbour(int a, int b) {
        // A Manhattan distance of 1 means the cells share a side. Cells 2 and 3 are next to each
        // other by index but differ by one row and two columns, giving 3, so they are not
        // neighbours.
        return Math.abs(a / 3 - b / 3) + Math.abs(a % 3 - b % 3) == 1;
    }

    private boolean isSolved() {
        // Checking the first eight cells is enough: if they hold 1..8, the last cell must hold 0.
        for (int i = 0; i < 8; i++) {
            if (board[i] != i + 1) {
                return false;
            }
        }
        return true;
    }

    private void show() {
        for (int i = 0; i < 9; i++) {
            cells[i].setText(board[i] == 0 ? "" : String.valueOf(board[i]));
            cells[i].setVisibility(board[i] == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
