// The page side of the app's "phoneApi" bridge, shared by every page of this package.
// lew.call(action, params, top) sends one request; an answer that comes back at once and one that the
// app sends later through the callback (base64 text, sequence) are both shown in the log.
// clientJs receives the app's pageActive and buttonClick events.
var lew = (function () {
  var seq = 0, handlers = {}, q = {}, last = {};
  location.search.substring(1).split('&').forEach(function (pair) {
    var i = pair.indexOf('=');
    if (i > 0) q[pair.substring(0, i)] = decodeURIComponent(pair.substring(i + 1));
  });

  function show(title, text) {
    var line = document.createElement('pre');
    line.textContent = title + ': ' + text;
    document.getElementById('log').appendChild(line);
  }

  window.lewAnswer = function (base64, sequence) {
    var text = decodeURIComponent(escape(atob(base64.replace(/\s/g, ''))));
    var handler = handlers[sequence];
    delete handlers[sequence];
    if (handler) handler(text);
  };

  // A string goes as it is (resolveBook, showToast); fields in top sit beside params (getData keys,
  // saveData datas, a passField that names the request); done, if given, gets the answer too.
  function call(action, params, top, done) {
    var s = (top && top.passField) || String(++seq), body = {successCb: 'lewAnswer', errorCb: 'lewAnswer', passField: s, params: params || {}};
    for (var k in top || {}) body[k] = top[k];
    handlers[s] = function (text) { last[action] = text; show(action, text); if (done) done(text); };
    var answer = phoneApi.invokeJsApi(action, typeof params == 'string' ? params : JSON.stringify(body));
    if (answer != null) handlers[s](answer);
  }

  var events = {};
  window.clientJs = function (type, json) {
    show(type, json);
    var key = JSON.parse(json).key || JSON.parse(json).action;
    if (events[key]) events[key]();
  };

  // Title, the query the app passed, and one button a bridge action.
  function page(title, buttons) {
    document.title = title;
    document.getElementById('title').textContent = title + ' ' + (q.unitName || q.songId || '');
    document.getElementById('query').textContent = location.search;
    buttons.forEach(function (b) {
      var button = document.createElement('button');
      button.textContent = b[0];
      button.onclick = function () { call(b[1], typeof b[2] == 'function' ? b[2]() : b[2], b[3]); };
      document.getElementById('buttons').appendChild(button);
    });
  }

  var unit = '/.TYSXBOOK/' + q.bookId + '/' + q.unitId + '/';
  // The group's result for the list: the last rating's score, posted with sendRequest.
  function result(lewGroupId) {
    var r = JSON.parse(last.voiceRating || '{}');
    return {bookId: q.bookId, unitId: q.unitId, groupId: q.groupId, lewGroupId: lewGroupId, gtopic: q.gtopic,
      groupScore: (r.info || {}).score || 0, message: '[]'};
  }

  return {q: q, call: call, show: show, page: page, events: events, unit: unit, result: result,
    group: unit + 'group/' + q.groupId + '.txt'};
})();
