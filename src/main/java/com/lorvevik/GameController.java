/*
 * Holds one game and a count of half-moves marking the shown position, so stepping through the
 * game leaves its moves intact. Text comes in through setFromText as FEN or PGN. Going out are the
 * FEN of the shown position and the PGN, whose result tag getResult fills first.
 */
package com.lorvevik;

import io.github.wolfraam.chessgame.ChessGame;
import io.github.wolfraam.chessgame.pgn.PGNExporter;
import io.github.wolfraam.chessgame.pgn.PGNImporter;
import io.github.wolfraam.chessgame.pgn.PgnTag;
import io.github.wolfraam.chessgame.result.ChessGameResult;

import org.petero.droidfish.parsing.ParseError;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one game and how many of its half-moves lead to the position shown.
 */
final class GameController {

    private ChessGame game = new ChessGame();
    private int shownMoves = 0;

    String getPositionText() {
        return game.getSubset(shownMoves).getFen();
    }

    String getGameText() {
        // Once a decided result is written here, getResult keeps returning this tag.
        game.setPgnTag(PgnTag.RESULT, getResult());
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        new PGNExporter(out).write(game);
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * A FEN starts a new game from that position; PGN text gives that game, shown at its end.
     */
    void setFromText(String text) throws ParseError {
        final String fen = text.trim();
        ChessGame newGame;
        // FEN is tried first; text that ChessGame refuses with IllegalArgumentException goes to
        // the PGN reader.
        try {
            newGame = new ChessGame(fen);
            // These tags make the exported PGN start from the pasted position.
            newGame.setPgnTag(PgnTag.FEN, fen);
            newGame.setPgnTag(PgnTag.SET_UP, "1");
        } catch (IllegalArgumentException notFen) {
            final List<ChessGame> games = new ArrayList<>();
            final List<String> errors = new ArrayList<>();
            final PGNImporter importer = new PGNImporter();
            importer.setOnGame(games::add);
            importer.setOnError(errors::add);
            importer.run(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
            // Only the first error and the first game count; on any error, the current game and
            // shownMoves stay as they were.
            if (!errors.isEmpty())
                throw new ParseError(errors.get(0));
            if (games.isEmpty())
                throw new ParseError("no position or game");
            newGame = games.get(0);
        }
        game = newGame;
        shownMoves = game.getMoves().size();
    }

    /**
     * Shows the position after n full moves, held within the game.
     */
    void goToMove(int n) {
        // 2L keeps 2*n from overflowing. With 3 half-moves, n = 1 gives 2, n = -2 gives 0, and n =
        // 99 gives 3.
        shownMoves = (int) Math.max(0, Math.min(2L * n, game.getMoves().size()));
    }

    String getResult() {
        final String tagged = game.getPgnTagValue(PgnTag.RESULT);
        // A decided tag beats the board: the test game tagged 1-0 has only 1.e4 e5.
        if (tagged != null && !tagged.equals("*"))
            return tagged;
        final ChessGameResult result = game.getGameResult();
        if (result == null)
            return "*";
        switch (result.chessGameResultType) {
        case WHITE_WINS:
            return "1-0";
        case BLACK_WINS:
            return "0-1";
        // Any other result type, such as stalemate, counts as a draw.
        default:
            return "1/2-1/2";
        }
    }
}
