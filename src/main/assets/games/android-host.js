// The game pages' side of the app's bridge: a message goes out through prompt("emmo-game", json), which
// GameChromeClient hands to EmmoGameActivity, tagged with the generation the app injected before this script.
window.EMMOAndroidHost = {
  send: function (type, data) {
    var message = data || {};
    message.type = type;
    message.generation = window.__EMMO_ANDROID_GENERATION__;
    return prompt('emmo-game', JSON.stringify(message)) === 'ok';
  },
  saved: function (key) { return (window.__EMMO_SAVED_RECORDS__ || {})[key]; },
  store: function (key, value) { return this.send('storage', {key: key, value: value}); },
  settings: function () { return window.__EMMO_GAME_SETTINGS__ || {}; }
};
