package unnamed;

import main.Game;

public final class Session implements Listener {
    public static boolean connected = false;

    // Reads one slot entry from the stream and stores it at the given index.
    private static void readState(DataIn in, int index) {
        try {
            Slot slot = new Slot();
            byte kind = in.input().readByte();
            slot.kind = kind;
            slot.id = in.input().readInt();
            slot.x = in.input().readInt();
            slot.name = in.input().readUTF();
            slot.flag = in.input().readByte();
            slot.value = in.input().readInt() + 1000000000;
            Log.log(Strings.decode("") + slot.kind + Strings.decode("") + slot.id + Strings.decode("") + slot.x + Strings.decode("") + slot.value);
            boolean marked = false;
            GameScreen.showNotice = false;
            if (kind == 0) {
                String s = in.input().readUTF();
                Log.log(Strings.decode("") + s);
                GameScreen.showNotice = true;
                if (Fonts.normal.width(s) > Screen.width - 60) {
                    slot.names = Fonts.normal.split(s, Screen.width - 10);
                } else {
                    slot.names = new String[1];
                    slot.names[0] = s;
                }

                slot.extra = in.input().readByte();
            } else if (kind == 1) {
                slot.min = in.input().readByte();
                slot.max = in.input().readByte();
                marked = in.input().readByte() == 1;
                if (marked) {
                    GameScreen.showNotice = true;
                }

                if (slot.x != Player.player().charId) {
                    if (slot.min < slot.max) {
                        slot.list = new String[]{Texts.slotOption};
                    } else {
                        slot.list = null;
                    }
                }

                if (Game.panel.content != null) {
                    Game.panel.updateRange(slot.min, slot.max);
                }
            } else if (kind == 2) {
                if (Player.player().activity == 0) {
                    GameScreen.showNotice = true;
                    slot.list = new String[]{Texts.acceptOption, Texts.declineOption};
                }
            }

            if (Game.currentScreen != GameScreen.screen) {
                GameScreen.showNotice = false;
            } else if (Game.panel.isShown && Game.panel.type == 0 && Game.panel.tab == 3) {
                GameScreen.showNotice = false;
            }

            Slot.store(slot, index, marked);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void reset(byte mode) {
        Log.log(Strings.decode("") + Player.lastMessage);
        GameScreen.instance().timer = 0;
        GameScreen.autoMove = false;
        Popup.current = null;
        GameScreen.leftBar.visible = false;
        GameScreen.rightBar.visible = false;
        GameScreen.menuIndex = 0;
        Game.panel.isShown = false;
        InfoPanel.hide();
        if (!GameScreen.keepState && !Popup.visible) {
            GameScreen.instance().clearTargets();
        }

        GameScreen.initCamera(mode == 1 ? Player.player().x : -1, mode == 0 ? -1 : 0);
        TileMap.clearMap();
        TileMap.loadTiles(TileMap.tileId);
        Log.log(Strings.decode(""));
        Player.player().speedX = 0;
        Player.player().status = 4;
        Player.player().target = null;
        Player.player().focusedNpc = null;
        Player.player().focusedMob = null;
        Player.player().focusedChar = null;
        Player.player().focusedItem = null;
        Player.player().skillTarget = null;
        Player.player().setBusy(false);
        Player.player().pendingAction = null;
        Game.clearDialogs();
        if (Player.player().y >= TileMap.pixelHeight - 100) {
            Player.player().movingUp = true;
            Player.player().x += Log.abs(Log.random(0, 80));
            Actions.get().move();
        }

        GameScreen.instance().resetView();
        Game.applyMapType(TileMap.mapType);
        Player.waiting = false;

        for(int i = 0; i < Player.player().items.size(); ++i) {
            Player.player().items.elementAt(i);
        }

        Game.resetMenus();
        Game.resetPopups();
        GameScreen.instance().cameraTargetX = Player.player().spawnX;
        GameScreen.instance().cameraTargetY = Player.player().spawnY;
        Player.locked = false;
        GameScreen.instance().refresh();
        if (Player.player().y <= 10 && mode != 0 && mode != 2) {
            Effect.add(new Effect(Player.player().x, Player.player().y, Player.player().look, Player.player().direction, 1, true, mode == 1 ? Player.player().effectType : (int)mode));
            Player.player().effectShown = true;
        }

        if (mode == 2) {
            Player.player().resetPose();
        }

        if (GameScreen.instance().hasSavedSpot) {
            if (TileMap.mapId == GameScreen.instance().savedMapId && TileMap.zoneId == GameScreen.instance().savedZoneId) {
                GameScreen.instance().moveTo(GameScreen.instance().savedX, GameScreen.instance().savedY);
            }

            if (Team.count > 1) {
                GameScreen.instance().notifyTeam();
            }
        }

        Notice.clear();
        Notice.show(TileMap.mapName, Texts.zonePrefix + Strings.decode("") + TileMap.zoneId, 30);
        Game.endLoading();
        Game.loading = false;
        Sound.stop();
        Sound.start();
    }
}
