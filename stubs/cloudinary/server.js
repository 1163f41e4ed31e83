// Stand-in for Cloudinary's image delivery (a CDN that cannot be reached here). A plain HTTP
// server with no dependencies: the JVM reaches it as its http proxy, so each request carries the
// absolute delivery URL. GET .../image/upload/[transformations/]motivation_quotes/<name> answers
// with the stored file of that public id from the folder beside this file, untransformed; anything
// else is 404.
const http = require('http');
const fs = require('fs');
const path = require('path');

const folder = path.join(__dirname, 'motivation_quotes');
const types = { '.png': 'image/png', '.jpg': 'image/jpeg', '.jpeg': 'image/jpeg' };

http.createServer((req, res) => {
  const match = /^\/[^/]+\/image\/upload\/(?:[^/]+\/)*motivation_quotes\/([\w-]+)$/
    .exec(new URL(req.url, 'http://localhost').pathname);
  const file = match && req.method === 'GET'
    && fs.readdirSync(folder).find((f) => path.parse(f).name === match[1]);
  if (!file) {
    res.writeHead(404).end();
    return;
  }
  const body = fs.readFileSync(path.join(folder, file));
  res.writeHead(200, { 'Content-Type': types[path.extname(file)], 'Content-Length': body.length });
  res.end(body);
}).listen(process.env.PORT || 8090, '127.0.0.1');
